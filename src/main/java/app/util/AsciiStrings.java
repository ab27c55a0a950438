/*
 * Lower-cases only the ASCII letters A to Z and leaves every other character as it is.
 */
package app.util;

import java.security.AccessController;
import java.security.PrivilegedAction;

public final class AsciiStrings {
    public static final int NONE;

    static {
        NONE = 0;
        try {
            String lineSeparator = AccessController.doPrivileged(new PrivilegedAction<String>() {
                @Override
                public String run() {
                    return System.getProperty("line.separator");
                }
            });
        } catch(Exception exception) {
            try {
                String.format("%n");
            } catch(Exception formatException) {
            }
        }
    }

    public static String toLowerAscii(String value) {
		boolean requiresConversions = false;
		char[] characters = value.toCharArray();

		// Each A–Z char is shifted by the distance from 'A' to 'a', so "AbÇ" becomes "abÇ".
		for(int i = 0; i != characters.length; ++i) {
			int c = characters[i];
			if(c >= 'A' && c <= 'Z') {
				characters[i] = (char) (c - 'A' + 'a');
				requiresConversions = true;
			}
		}

		// When nothing changed, the original instance is returned and no new String is built.
		if(requiresConversions) {
			return new String(characters);
		} else {
			return value;
		}
    }

}
