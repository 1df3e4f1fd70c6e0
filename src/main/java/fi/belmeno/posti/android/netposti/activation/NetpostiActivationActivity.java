/*
 * Shows the Netposti activation flow as view-pager pages: an intro page with the Netposti icon,
 * title and text, then an ActivationView. FolderLoadTask opens it for users who are not
 * registered.
 */
package fi.belmeno.posti.android.netposti.activation;

import android.os.Bundle;
import android.view.View;

import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.address_book.AddressBookPicker;
import fi.belmeno.posti.android.common.widget.PostiViewPagerActivity;

import java.util.ArrayList;

public class NetpostiActivationActivity extends PostiViewPagerActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ArrayList<View> pages = new ArrayList<View>();
		
		AddressBookPicker introPage = new AddressBookPicker(this,
				R.string.netpost,
				R.drawable.netposti_orange,
				R.string.netposti_activation_intro_title,
				R.string.netposti_activation_intro_text);
		
		pages.add(introPage);
		pages.add(new ActivationView(this));

		// Pages appear in list order, so the intro page comes first.
		setPages(pages);
	}

}
