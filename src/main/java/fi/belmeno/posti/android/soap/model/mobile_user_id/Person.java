/*
 * Maps a person's profile: name, addresses, e-mail addresses, phone numbers and dates. Helper
 * methods filter these lists. The address list starts empty, while the e-mail and phone lists
 * start null and stay null when absent. This is why the has* checks and getMobilePhoneNumber test
 * for null.
 */
package fi.belmeno.posti.android.soap.model.mobile_user_id;

import fi.belmeno.posti.android.soap.model.Address;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class Person implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	@Element(name="FirstName", required=false)
	public String firstName;

	@Element(name="LastName", required=false)
	public String lastName;
	
	/**
	 * Inline, so repeated Address elements sit directly under Person.
	 */
	@ElementList(entry="Address", inline=true, required=false)
	public ArrayList<Address> addresses = new ArrayList<Address>();
	
	@ElementList(entry="Email", inline=true, required=false)
    public ArrayList<PersonEmail> emails;
	
	@ElementList(entry="PhoneNumber", inline=true, required=false)
    public ArrayList<PersonPhoneNumber> phoneNumbers;
	
	@Element(name="Birthday", required=false)
    public Date birthday;
	
	@Element(name="Nameday", required=false)
    public Date nameday;
	
	/**
	 * Both a null list and an empty list count as having no addresses.
	 */
	public boolean hasEmailAddresses() {
		return (emails != null && emails.size() > 0);
	}

	public boolean hasPhoneNumbers() {
		return (phoneNumbers != null && phoneNumbers.size() > 0);
	}

    /**
     * Returns the first number of type Mobile in list order. It returns null when there is none or
     * the list is null.
     */
    public String getMobilePhoneNumber() {
        if (phoneNumbers != null) {
            for (PersonPhoneNumber personPhoneNumber : phoneNumbers) {
                if (personPhoneNumber.type == PersonPhoneNumber.Type.Mobile) return personPhoneNumber.phoneNumber;
            }
            return null;
        } else
            return null;
    }
    
	/**
	 * Builds a new list, so the person's addresses are left unchanged. The result is sorted by
	 * Address's own natural ordering.
	 */
	public ArrayList<Address> getNonBusinessAddresses() {
		ArrayList<Address> nonBusinessAddresses = new ArrayList<Address>();
		for (Address address : addresses) {
			if (!address.isBusinessAddress()) {
				nonBusinessAddresses.add(address);
			}
		}
		Collections.sort(nonBusinessAddresses);
		return nonBusinessAddresses;
	}

	@Override
	public String toString() {
		// The label says PersonRecipientInfo even though the class is Person.
		return String.format("PersonRecipientInfo {name: %s %s, addresses: %s, email: %s, phoneNumber: %s}", firstName, lastName, addresses, emails, phoneNumbers);
	}

}
