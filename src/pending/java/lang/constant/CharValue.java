/*
 * Character constant that resolves its type through the module for k_2.CHAR and prints as a
 * four-digit hex code followed by a readable form in quotes.
 */
package lang.constant;

import R9.z_2;

import Ha.C_2;

import O9.i_2;
import O9.k_2;

public final class CharValue extends IntegerConstant {
    public CharValue(Object value) {
        super(value);
    }

    @Override
    public final Ha.y_2 getType(z_2 module) {
        E9.k_2.e(module, "module");
        i_2 builtIns = module.m();
        builtIns.getClass();
        C_2 result = builtIns.s(k_2.CHAR);
        if (result == null) {
            i_2.a(63);
            throw null;
        }
        return result;
    }

    @Override
    public final String toString() {
        // The constructor accepts any object, so a non-Character value fails here with
        // ClassCastException.
        Character ch = (Character) this.value;
        int charCode = ch.charValue();
        String charStr;
        switch (charCode) {
            case 8:
                charStr = "\\b";
                break;
            case 9:
                charStr = "\\t";
                break;
            case 10:
                charStr = "\\n";
                break;
            case 12:
                charStr = "\\f";
                break;
            case 13:
                charStr = "\\r";
                break;
            default:
                // Character.getType returns small category codes, so the byte cast leaves them
                // unchanged. A plain space has type 12, which is not in the list below, so it
                // prints as itself.
                int type = Character.getType((char) charCode);
                byte typeByte = (byte) type;
                // unassigned, separator, control, format, private-use and surrogate characters print as '?'
                boolean isSpecialType = (typeByte == 0 || typeByte == 13 || typeByte == 14
                        || typeByte == 15 || typeByte == 16 || typeByte == 18 || typeByte == 19);
                charStr = isSpecialType ? "?" : String.valueOf((char) charCode);
                break;
        }
        return String.format("\\u%04X ('%s')",
                new Object[]{Integer.valueOf(charCode), charStr});
    }
}
