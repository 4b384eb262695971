package com.jalnolia.plague.utils;

import java.io.Reader;

/**
 * The game's tables are read with javacsv's reader.
 */
public class CsvReader extends com.csvreader.CsvReader {
	public CsvReader(Reader reader) {
		super(reader);
	}
}
