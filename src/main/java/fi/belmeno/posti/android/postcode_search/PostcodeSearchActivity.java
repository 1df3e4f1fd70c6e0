/*
 * Collects a street address and an optional city, runs a postcode search through the SOAP client
 * in a BackgroundTask, and opens PostcodeResultsActivity with the results. The click handler
 * checks the street first: an empty street only shows a toast, while an empty city is still sent.
 * On success each returned PostCode is flattened, and the combined list is cut to 1000 entries and
 * passed as the "results" extra. An empty result shows a toast instead.
 */
package fi.belmeno.posti.android.postcode_search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.b;
import android.view.View;
import android.widget.Button;

import fi.belmeno.posti.android.BaseActivity;
import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.common.PageBuilder;
import fi.belmeno.posti.android.common.PageLayout;
import fi.belmeno.posti.android.common.widget.PostiEditText;
import fi.belmeno.posti.android.common.widget.TextStyle;
import fi.belmeno.posti.android.task.BackgroundTask;
import fi.belmeno.posti.android.util.Duration;
import fi.belmeno.posti.android.util.FontHelper;
import fi.belmeno.posti.android.util.StringUtils;
import fi.belmeno.posti.android.util.ViewUtils;
import fi.belmeno.posti.android.soap.model.postcode_search.PostCode;

import java.util.ArrayList;

public class PostcodeSearchActivity extends BaseActivity
{
	private PageLayout contentLayout;
	/**
	 * Both inputs are kept as fields so that the click listener reads their text at click time,
	 * not when the page is built.
	 */
	private PostiEditText streetAddressInput;
	private PostiEditText cityInput;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		contentLayout = new PageLayout(this);
		contentLayout.setTitle(BelmenoApplication.getAppResources().getString(R.string.postcode_search));
		setContentView(contentLayout);

		final PageBuilder contentPage = new PageBuilder(this, contentLayout.content);

		contentPage.addText(TextStyle.regular, BelmenoApplication.getAppResources().getString(R.string.postcodeSearch_explanation));

		streetAddressInput = contentPage.addInput(BelmenoApplication.getAppResources().getString(R.string.postcodeSearch_streetAddress_hint));
		cityInput = contentPage.addInput(BelmenoApplication.getAppResources().getString(R.string.postcodeSearch_city_hint));
		final Button button = contentPage.addButton(BelmenoApplication.getAppResources().getString(R.string.search));

		final Activity activity = this;

		button.setOnClickListener(
			new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Both values are read once and captured as finals for the background task.
					final String street = streetAddressInput.getTrimmedText();
					final String city = cityInput.getTrimmedText();
					if (StringUtils.isEmpty(street))
					{
						FontHelper.showToast(R.string.error_street_null, Duration.DEFAULT);
					}
					else
					{
						b.a(
							"postcode", "1_button_press",
							StringUtils.isEmpty(
								city
							) ? "search_with_street_only" : "search_with_street_and_city"
						);
						new BackgroundTask(
							activity, "search postcodes", BackgroundTask.DisplayMode.DIALOG, BackgroundTask.Flag.NORMAL,
							R.string.fetching_data
						)
						{
							@Override
							protected Object doInBackground()
							{
								// The captured street and city go to the search unchanged; city
								// may be empty.
								return BelmenoApplication.getSoapClient().searchPostcodes(street, city);
							}


							@SuppressWarnings("unchecked")
							@Override
							protected void onSuccess(
								Object result
							)
							{
								// The cast is unchecked, so searchPostcodes must return an
								// ArrayList of PostCode.
								ArrayList<PostCode> nameSearch = (ArrayList<PostCode>)result;

								if (FontHelper.isEmpty(nameSearch))
								{
									FontHelper.showToast(R.string.error_no_postcodes, Duration.DEFAULT);
								}
								else
								{
									ArrayList<PostCode> resultsToShow = new ArrayList<PostCode>();
									for (PostCode postCode : nameSearch)
									{
										// Each code adds every entry of its flatten() list, and
										// the results screen shows one address per entry.
										resultsToShow.addAll(postCode.flatten());
									}

									// Removes from the end, so the first 1000 entries in search
									// order are kept; e.g. 1200 entries lose the last 200.
									while (resultsToShow.size() > 1000)
									{
										resultsToShow.remove(resultsToShow.size() - 1);
									}

									Intent postCodesIntent = new Intent(
										activity, PostcodeResultsActivity.class
									);
									// Sent under the key that PostcodeResultsActivity reads back
									// with getSerializableExtra, so PostCode must be Serializable.
									postCodesIntent.putExtra("results", resultsToShow);
									startActivity(postCodesIntent);
								}
							}
						}.start();
					}
				}
			}
		);

		ViewUtils.clickOnImeAction(cityInput, button);
	}


	@Override
	protected void onStart()
	{
		super.onStart();
		b.d().sendView("postcodeSearchView");
	}
}
