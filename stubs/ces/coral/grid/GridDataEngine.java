/* Stand-in for the Coral grid library (outside code): parses the rows a client-side grid posts as three
   strings (inserted, updated and deleted rows). The form is this project's own, as the real one is unknown:

     data    = "" | record *( ";" record )
     record  = key [ "|" field *( "&" field ) ]
     field   = name "=" value

   key, name and value are percent-encoded as JavaScript's encodeURIComponent encodes them (UTF-8), so
   ";", "|", "&" and "=" occur only as separators. key is the row's primary key as it was loaded (for the
   page-model parameter grid: the old title); it is empty for an inserted row, and getPrimaryKey() then
   gives null. Empty records (e.g. after a trailing ";") are skipped, and the text "null" (what
   String.valueOf makes of a field that was not posted) holds no records.
   Example: insert "|title=userId&id=u1&index=1&mode=IN&dataType=STRING&desc=the%20user",
   update "userId|title=userNo&id=u1&index=1&titleOld=userId", delete "oldTitle;other". */
package ces.coral.grid;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Parses the three posted strings into a GridData.
 */
public class GridDataEngine {

	public GridDataEngine() {
	}

	public GridData createGridData(String insertData, String updateData, String deleteData) {
		GridData data = new GridData();
		parse(data, "insert", insertData);
		parse(data, "update", updateData);
		parse(data, "delete", deleteData);
		return data;
	}

	private void parse(GridData data, String op, String text) {
		if (text == null || "null".equals(text)) {
			return;
		}
		String[] records = text.split(";");
		for (int i = 0; i < records.length; i++) {
			String rec = records[i];
			if (rec.length() == 0) {
				continue;
			}
			int bar = rec.indexOf('|');
			String key = bar < 0 ? rec : rec.substring(0, bar);
			String fields = bar < 0 ? "" : rec.substring(bar + 1);
			GridRecord record = new GridRecord(op, key.length() == 0 ? null : decode(key));
			String[] pairs = fields.split("&");
			for (int k = 0; k < pairs.length; k++) {
				if (pairs[k].length() == 0) {
					continue;
				}
				int eq = pairs[k].indexOf('=');
				String name = eq < 0 ? pairs[k] : pairs[k].substring(0, eq);
				String value = eq < 0 ? "" : pairs[k].substring(eq + 1);
				record.addField(decode(name), new GridField(decode(value)));
			}
			data.addRecord(record);
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e.toString());
		}
	}
}
