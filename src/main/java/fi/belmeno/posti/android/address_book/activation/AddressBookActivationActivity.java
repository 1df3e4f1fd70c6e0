/*
 * Shows address book activation as three swipeable pages: two intro pages followed by the
 * activation page. The pages go to the pager that the parent activity builds, and Back steps back
 * one page until the first page is reached.
 */
package fi.belmeno.posti.android.address_book.activation;

import android.os.Bundle;
import android.view.View;

import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.address_book.AddressBookPicker;
import fi.belmeno.posti.android.common.widget.PostiViewPagerActivity;

import java.util.ArrayList;
import java.util.List;

public class AddressBookActivationActivity extends PostiViewPagerActivity
{
	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		// The parent onCreate creates the pager, so it must run before setPages below.
		super.onCreate(savedInstanceState);

		// The list order is the page order: index 0 is the first intro page, which is where Back
		// leaves the activity.
		List<View> pages = new ArrayList<View>();
		pages.add(new AddressBookPicker(this, R.string.address_book, R.drawable.address_book_orange, 
			R.string.address_book_activation_intro1_title, R.string.address_book_activation_intro1_text));
		pages.add(new AddressBookPicker(this, R.string.address_book, R.drawable.special_day_orange, 
			R.string.address_book_activation_intro2_title, R.string.address_book_activation_intro2_text));
		// The activation page comes last, so users reach it only after both intro pages.
		pages.add(new ActivationPageView(this));
		setPages(pages);
	}
}
