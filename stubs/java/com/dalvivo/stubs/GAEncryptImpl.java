package com.dalvivo.stubs;

import com.dalvivo.gmsdict.pub.GADWordItem;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Stand-in for the GAEncrypt native library (com.dalvivo.gmsdict.pub.GAEncrypt): stubs/GAEncrypt.c
 * forwards each native method here.
 * Text: every char is shifted up by 0x100 + (seed & 0xFF), the same for every position and
 * order-keeping, so an encrypted query matches by LIKE and by ct>=? in the data.
 * Numbers: XOR with the seed, so a value that fits in 32 bits still does.
 * A .gmsd record, at its byte offset: word, kind, phonetic, desc, synonym, comment, example, each
 * as a 2-byte big-endian length and UTF-8 (DataInput.readUTF).
 */
public class GAEncryptImpl {
	static int shift(char seed) {
		return 0x100 + (seed & 0xFF);
	}

	public static char[] Encrypt(char[] content, char seed, int type) {
		char[] ret = new char[content.length];
		for (int i = 0; i < content.length; i++) {
			ret[i] = (char) (content[i] + shift(seed));
		}
		return ret;
	}

	public static char[] Decrypt(char[] content, char seed, int type) {
		char[] ret = new char[content.length];
		for (int i = 0; i < content.length; i++) {
			ret[i] = (char) (content[i] - shift(seed));
		}
		return ret;
	}

	public static long IntEncrypt(long value, char seed, int type) {
		return value ^ seed;
	}

	public static long IntDecrypt(long value, char seed, int type) {
		return value ^ seed;
	}

	public static GADWordItem getWordItem(String path, long pos) throws IOException {
		RandomAccessFile file = new RandomAccessFile(path, "r");
		try {
			file.seek(pos);
			GADWordItem item = new GADWordItem();
			item.word = file.readUTF();
			item.kind = file.readUTF();
			item.phonetic = file.readUTF();
			item.desc = file.readUTF();
			item.synonym = file.readUTF();
			item.comment = file.readUTF();
			item.example = file.readUTF();
			return item;
		} finally {
			file.close();
		}
	}
}
