/*
 * Lists postcode search results handed over as the intent extra "results". Each PostCode gets one
 * two-line text block, with a divider before the first block and after every block. When
 * FontHelper.isEmpty reports the list empty, only the title is shown.
 */
package fi.belmeno.posti.android.postcode_search;

import android.os.Bundle;

import fi.belmeno.posti.android.BaseActivity;
import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.common.PageBuilder;
import fi.belmeno.posti.android.common.PageLayout;
import fi.belmeno.posti.android.common.widget.TextStyle;
import fi.belmeno.posti.android.util.FontHelper;
import fi.belmeno.posti.android.util.StringUtils;
import fi.belmeno.posti.android.soap.model.postcode_search.PostCode;
import fi.belmeno.posti.android.soap.model.postcode_search.PostCodeAddress;

import java.util.ArrayList;
import java.util.Arrays;

public class PostcodeResultsActivity extends BaseActivity
{

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		final PageLayout layout = new PageLayout(this);
		layout.setTitle(BelmenoApplication.getAppResources().getString(R.string.postcode_results));
		setContentView(layout);

		final PageBuilder contentPage = new PageBuilder(this, layout.content);

		@SuppressWarnings("unchecked")
		final ArrayList<PostCode> results = (ArrayList<PostCode>)getIntent().getSerializableExtra("results");

		if (!FontHelper.isEmpty(results))
		{
			contentPage.addDivider();
			for (PostCode result : results)
			{
				// only the first address of each code is shown
				PostCodeAddress address = result.addresses.get(0);
				// The first line joins the code and the post office name with a space; the second
				// joins the street address and the municipality name with a comma and a space.
				String s = StringUtils.join(
					Arrays.asList(
						StringUtils.join(Arrays.asList(result.code, address.postOffice.name), " "),
						StringUtils.join(Arrays.asList(address.getStreetAddress(), address.municipality.name), ", ")
					),
					"\n"
				);
				contentPage.addText(TextStyle.regular, s).setPadding(contentPage.padding, 0, contentPage.padding, 0);
				contentPage.addDivider();
			}
		}
	}

}
