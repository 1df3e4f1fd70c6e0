/*
 * Models a postcard recipient as five address rows, each a required Simple XML element, with row
 * one read back as the name. setAddressLines fills all rows from a list. setAddress takes free
 * text and either maps its lines straight onto rows two to five, or, when there are too many or
 * too long lines, joins them and rewraps the words with splitByLength and getNextLine to about
 * MAX_LINE_LENGTH characters a row. getAddress and hasNonLatinCharacters read the rows back.
 */
package fi.belmeno.posti.android.soap.model.postcard_sending;

import fi.belmeno.posti.android.util.FontHelper;
import fi.belmeno.posti.android.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class CardAddress implements Serializable {
    private static final String LOG_TAG = CardAddress.class.getSimpleName();
    private static final long serialVersionUID = 1L;

    /**
     * The first row of the address, the addressee's name.
     */
    @Element(name = "AddressLine1", required = true)
    public String addressLine1 = "";

    /**
     * The second row of the address, may be empty.
     */
    @Element(name = "AddressLine2", required = true)
    public String addressLine2 = "";

    /**
     * The third row of the address, may be empty.
     */
    @Element(name = "AddressLine3", required = true)
    public String addressLine3 = "";

    /**
     * The fourth row of the address, may be empty.
     */
    @Element(name = "AddressLine4", required = true)
    public String addressLine4 = "";

    /**
     * The fifth row of the address, may be empty.
     */
    @Element(name = "AddressLine5", required = true)
    public String addressLine5 = "";

    /**
     * Returns row one as stored; setAddress never writes this row.
     */
    public String getName() {
        return addressLine1;
    }

    /**
     * Reassigns every row from list positions 0 to 4, each passed through StringUtils.sanitize, so
     * a shorter list does not keep older values in the later rows.
     */
    public void setAddressLines(List<String> addresses) {
        this.addressLine1 = StringUtils.sanitize(FontHelper.getOrNull(addresses, 0));
        this.addressLine2 = StringUtils.sanitize(FontHelper.getOrNull(addresses, 1));
        this.addressLine3 = StringUtils.sanitize(FontHelper.getOrNull(addresses, 2));
        this.addressLine4 = StringUtils.sanitize(FontHelper.getOrNull(addresses, 3));
        this.addressLine5 = StringUtils.sanitize(FontHelper.getOrNull(addresses, 4));
    }

    /**
     * Joins rows two to five, skipping only null rows and putting one space before each of rows
     * three to five. Empty rows still add their space, so rows A, B, empty, empty give A B
     * followed by two spaces. Row one is left out.
     */
    public String getAddress() {
        StringBuffer fullAddress = new StringBuffer();
        if (this.addressLine2 != null) {
            fullAddress.append(addressLine2);
        }
        if (this.addressLine3 != null) {
            fullAddress.append(" " + addressLine3);
        }
        if (this.addressLine4 != null) {
            fullAddress.append(" " + addressLine4);
        }
        if (this.addressLine5 != null) {
            fullAddress.append(" " + addressLine5);
        }
        return fullAddress.toString();
    }

    /**
     * True when any of the five rows, the name row included, holds a character
     * StringUtils.containsNonLatin flags; checking stops at the first hit.
     */
    public boolean hasNonLatinCharacters() {
        return StringUtils.containsNonLatin(addressLine1)
                || StringUtils.containsNonLatin(addressLine2)
                || StringUtils.containsNonLatin(addressLine3)
                || StringUtils.containsNonLatin(addressLine4)
                || StringUtils.containsNonLatin(addressLine5);
    }

    /**
     * Returns false when address is null or the rewrapped text does not fit, and true once rows
     * are written. With a non-empty name, up to three address lines go to rows two to four and the
     * name goes into the next row; without one, up to four lines fill rows two to five. Rows past
     * the ones written keep their earlier values, and a failing rewrap may already have changed a
     * row before it returns false.
     */
    public boolean setAddress(String address, String name) {
        boolean didFail = false;
        if (address != null) {
            if(name != null && name.length() > 0) {
                // Example: Main St 1, a newline, then 00100 Town, with name Ann, gives two lines,
                // so row two is Main St 1, row three 00100 Town and row four Ann.
                String[] lines = address.split("\n");
                boolean tooLong = false;
                // Lengths are checked only when the line count already fits; with four or more
                // lines tooLong stays false, but the next test fails on the count anyway.
                if (lines.length < 4) {
                    for (int i = 0; i < lines.length; i++) {
                        if (lines[i].length() > MAX_LINE_LENGTH) {
                            tooLong = true;
                        }
                    }
                }
                if (lines.length < 4 && !tooLong) {
                    for (int i = 0; i < lines.length; i++) {
                        if (i == 0) {
                            addressLine2 = lines[i];
                        } else if (i == 1) {
                            addressLine3 = lines[i];
                        } else if (i == 2) {
                            addressLine4 = lines[i];
                        }
                    }
                    // The name goes into the row right after the last address line; zero lines,
                    // which split yields only for an address made of newlines alone, puts it in
                    // row two.
                    if (lines.length == 0) {
                        addressLine2 = name;
                    } else if (lines.length == 1) {
                        addressLine3 = name;
                    } else if (lines.length == 2) {
                        addressLine4 = name;
                    } else if (lines.length == 3) {
                        addressLine5 = name;
                    }
                    didFail = false;
                } else {
                    // address > 3 rows or longer than maximum accepted length
                    address = address.replace('\n', ' ');
                    // With newlines turned into spaces, the whole address is rewrapped as one run
                    // of words.
                    ArrayList<String> lineList = splitByLength(address, MAX_LINE_LENGTH);
                    // Three wrapped lines is the most that still leaves row five for the name;
                    // more, or none, returns false with no row changed.
                    if (lineList != null && !lineList.isEmpty() && lineList.size() <= 3) {
                        if (lineList != null && !lineList.isEmpty()) {
                            addressLine2 = lineList.get(0);
                            // getNextLine always accepts the first word of a line, so a single
                            // word over MAX_LINE_LENGTH yields a longer line; that makes the call
                            // fail after the row has already been written.
                            if (addressLine2.length() > MAX_LINE_LENGTH) {
                                return false;
                            }
                            if (lineList.size() > 1) {
                                addressLine3 = lineList.get(1);
                                if (addressLine3.length() > MAX_LINE_LENGTH) {
                                    return false;
                                }
                            }
                            if (lineList.size() > 2) {
                                addressLine4 = lineList.get(2);
                                if (addressLine4.length() > MAX_LINE_LENGTH) {
                                    return false;
                                }
                            }
                            if (lineList.size() > 3) {
                                addressLine5 = lineList.get(3);
                                if (addressLine5.length() > MAX_LINE_LENGTH) {
                                    return false;
                                }
                            }

                            // Same placement as in the direct case: two wrapped lines, for
                            // example, put the name in row four.
                            if (lineList.size() == 0) {
                                addressLine2 = name;
                            } else if (lineList.size() == 1) {
                                addressLine3 = name;
                            } else if (lineList.size() == 2) {
                                addressLine4 = name;
                            } else if (lineList.size() == 3) {
                                addressLine5 = name;
                            }
                        }
                    } else {
                        return false;
                    }
                }
            } else {
                // No name
                String[] lines = address.split("\n");
                boolean tooLong = false;
                if (lines.length < 5) {
                    for (int i = 0; i < lines.length; i++) {
                        if (lines[i].length() > MAX_LINE_LENGTH) {
                            tooLong = true;
                        }
                    }
                }
                if (lines.length < 5 && !tooLong) {
                    for (int i = 0; i < lines.length; i++) {
                        if (i == 0) {
                            addressLine2 = lines[i];
                        } else if (i == 1) {
                            addressLine3 = lines[i];
                        } else if (i == 2) {
                            addressLine4 = lines[i];
                        } else if (i == 3) {
                            addressLine5 = lines[i];
                        }
                    }
                    didFail = false;
                } else {
                    // address > 4 rows or longer than maximum accepted length
                    address = address.replace('\n', ' ');
                    ArrayList<String> lineList = splitByLength(address, MAX_LINE_LENGTH);
                    // Four wrapped lines fill rows two to five; more, or none, returns false with
                    // no row changed.
                    if (lineList != null && !lineList.isEmpty() && lineList.size() <= 4) {
                        if (lineList != null && !lineList.isEmpty()) {
                            addressLine2 = lineList.get(0);
                            if (addressLine2.length() > MAX_LINE_LENGTH) {
                                return false;
                            }
                            if (lineList.size() > 1) {
                                addressLine3 = lineList.get(1);
                                if (addressLine3.length() > MAX_LINE_LENGTH) {
                                    return false;
                                }
                            }
                            if (lineList.size() > 2) {
                                addressLine4 = lineList.get(2);
                                if (addressLine4.length() > MAX_LINE_LENGTH) {
                                    return false;
                                }
                            }
                            if (lineList.size() > 3) {
                                addressLine5 = lineList.get(3);
                                if (addressLine5.length() > MAX_LINE_LENGTH) {
                                    return false;
                                }
                            }
                        }
                    } else {
                        return false;
                    }
                }
            }
            // Reached on every path that did not return early, so a stored address reports true.
            didFail = true;
        }
        return didFail;
    }

    /**
     * Row width shared by all instances and passed to splitByLength as the wrap limit.
     */
    private static int MAX_LINE_LENGTH = 50;

    /**
     * Wraps greedily: getNextLine takes words from the front of the list, then as many words as
     * the line has space-separated parts are removed, repeating until the list is empty. A null
     * address or a non-positive limit gives an empty list. Example with limit 10: aa bbb cccc dd
     * gives aa bbb, since 6 plus 4 is not below 10, and then cccc dd.
     */
    public ArrayList<String> splitByLength(String address, int MAX_LENGTH) {
        new StringBuilder("Splitting address: ").append(address).append(", MAX_LENGTH=").append(MAX_LENGTH);
        ArrayList<String> lineList = new ArrayList<>();

        if (address == null || MAX_LENGTH <= 0) {
            return lineList;
        }

        // Split the string into words
        String[] words = address.split(" ");
        new StringBuilder("Split into words: ").append(Arrays.toString(words)).append(", length=").append(words.length);

        ArrayList<String> wordList = new ArrayList<>();

        for (int i = 0; i < words.length; i++) {
            wordList.add(words[i]);
        }

        new StringBuilder("WordList length=").append(wordList.size());
        while (true) {
            String nextLine = getNextLine(wordList, MAX_LENGTH);
            if (nextLine == null) {
                return lineList;
            }
            // Add the line into the list
            lineList.add(nextLine);

            // Remove the words that will not be handled anymore
            String[] wordsInNewLine = nextLine.split(" ");

            new StringBuilder("Words in the new line: ").append(Arrays.toString(wordsInNewLine)).append(", length=").append(wordsInNewLine.length);

            // Removing by count relies on the line being the leading words of the list joined by
            // single spaces.
            for (int i = 0; i < wordsInNewLine.length; i++) {
                if (wordList.size() != 0) {
                    wordList.remove(0);
                }
            }
        }
    }

    /**
     * Builds one line from the front of wordList without changing the list; the limit passed in
     * shadows the field of the same name. The first word is always taken whatever its length, and
     * each later word joins only while the current length plus the word's length is below the
     * limit, the joining space not counted, so with limit 50 a 40-character line takes a
     * 9-character word and becomes 50 characters. An empty list or a non-positive limit returns
     * null.
     */
    public String getNextLine(ArrayList<String> wordList, int MAX_LINE_LENGTH) {
        new StringBuilder("Getting a new line, wordList length=").append(wordList.size());
        if (wordList == null || MAX_LINE_LENGTH <= 0 || wordList.isEmpty()) {
            return null;
        }

        String newLine = new String();
        // If the wordList isn't empty, add a word at the time to the new line until the maximum line length is reached
        for (String word : wordList) {
            if (newLine.length() == 0) {
                newLine = word;
            } else if (newLine.length() + word.length() < MAX_LINE_LENGTH) {
                newLine = newLine.concat(" " + word);
            } else {
                return newLine;
            }
        }

        return newLine;
    }
}
