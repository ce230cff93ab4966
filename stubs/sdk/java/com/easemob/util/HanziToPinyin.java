// Stand-in for Easemob's HanziToPinyin: spells a text's Chinese characters in Latin letters, through
// the platform's ICU, as one token.
package com.easemob.util;

import android.icu.text.Transliterator;

import java.util.ArrayList;

public class HanziToPinyin {
	private static final HanziToPinyin instance = new HanziToPinyin();
	private final Transliterator toLatin = Transliterator.getInstance("Han-Latin/Names; Latin-ASCII");

	public static class Token {
		public final String target;

		Token(String target) {
			this.target = target;
		}
	}

	public static HanziToPinyin getInstance() {
		return instance;
	}

	public ArrayList<Token> get(String input) {
		ArrayList<Token> tokens = new ArrayList<Token>();
		tokens.add(new Token(toLatin.transliterate(input)));
		return tokens;
	}
}
