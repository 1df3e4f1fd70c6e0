package fi.belmeno.posti.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.soap.model.country.Country;
import fi.belmeno.posti.android.soap.model.country.GetCountryListResponse;
import fi.belmeno.posti.android.util.CountryNameComparator;
import fi.belmeno.posti.android.util.function.Callback;

import java.util.Collections;

/** Spinner for selecting countries. */
public class CountrySpinner extends PostiSpinner
{
	/** Constructor. */
	public CountrySpinner(Context context)
	{
		super(context);
		init();
	}

	/** Constructor. */
	public CountrySpinner(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	/** Constructor. */
	public CountrySpinner(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	@Override
	public final String itemText(Object obj, boolean expanded)
	{
		Country item = (Country) obj;
		// A null item shows as an empty string, not a crash; names follow the current app
		// language.
		return (item == null) ? "" : item.getName(BelmenoApplication.getCurrentLanguage());
	}

	private void init()
	{
		// Load countries.
		countryList = BelmenoApplication.getDataService().getCountryList();
		// Sorts the shared list in place by name in the current language, so the index lookups in
		// selectCountry match the order shown.
		Collections.sort(countryList.countries, new CountryNameComparator(BelmenoApplication.getCurrentLanguage()));
		setItems(countryList.countries);
		final CountrySpinner countrySpinner = this;

		// Setup listener.
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				// Selections made before a listener is set are dropped, not queued.
				if (countrySpinner.selectionListener != null)
					countrySpinner.selectionListener.accept((Country) parent.getItemAtPosition(position));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
			}
		});
	}

	/** Selects the given country in the spinner. If the country code is not found, Finland is selected. */
	public final void selectCountry(final String countryCode)
	{
		// Falls back to the "FIN" entry, and to index 0 if that is not in the list either.
		int index = countryList.getIndexByCountryCodeOrDefault(countryCode, -1);
		if (index == -1)
			index = countryList.getIndexByCountryCodeOrDefault("FIN", 0);
		spinner.setSelection(index);
	}

	/** Returns the code of the selected country, or null if no selection is made. */
	public final String getCountryCode()
	{
		Country country = (Country) getSelectedItem();
		return (country == null) ? null : country.countryCode;
	}

	/** Sets a listener to handle selection changes. */
	public final void setSelectionListener(Callback<Country> listener)
	{
		selectionListener = listener;
	}

	/** Country list with code lookup. */
	private GetCountryListResponse countryList;
	/** Selection listener. */
	private Callback<Country> selectionListener;
}
