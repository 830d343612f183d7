package com.sx.support.display.style;

/**
 * Rendering settings for one footer row of a table.
 */
public class RowStyle {
	/*<tr>
	body
	</tr>
	*/
	private String body;

	public String getBody() {
		return body;
	}
	public void setBody(String body) {
		this.body = body;
	}
}
