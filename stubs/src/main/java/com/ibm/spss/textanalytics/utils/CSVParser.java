package com.ibm.spss.textanalytics.utils;

// Stand-in for the text-analytics engine's CSV reader: UTF-8 records of comma-separated fields,
// a field in double quotes may hold commas, line breaks and doubled quotes. An empty field
// without quotes reads as null.

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class CSVParser {

	private BufferedReader reader;

	public void open(InputStream in) {
		reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
	}

	/** The fields of the next record, null at the end. */
	public List<String> next() throws IOException {
		int c = reader.read();
		while (c == '\r' || c == '\n')
			c = reader.read();
		if (c == -1)
			return null;
		List<String> fields = new ArrayList<String>();
		StringBuilder sb = new StringBuilder();
		boolean quoted = false;
		boolean inQuotes = false;
		while (true) {
			if (inQuotes) {
				if (c == -1)
					throw new IOException("Unterminated quoted field");
				if (c == '"') {
					reader.mark(1);
					int n = reader.read();
					if (n == '"')
						sb.append('"');
					else {
						inQuotes = false;
						reader.reset();
					}
				} else
					sb.append((char) c);
			} else if (c == '"' && sb.length() == 0) {
				inQuotes = true;
				quoted = true;
			} else if (c == ',' || c == '\n' || c == '\r' || c == -1) {
				fields.add(sb.length() == 0 && !quoted ? null : sb.toString());
				sb.setLength(0);
				quoted = false;
				if (c != ',')
					return fields;
			} else
				sb.append((char) c);
			c = reader.read();
		}
	}

	public void close() throws IOException {
		if (reader != null)
			reader.close();
	}
}
