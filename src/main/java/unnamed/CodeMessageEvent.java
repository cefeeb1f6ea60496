/*
 * Event of type 31 carrying a numeric code and a text.
 */
package unnamed;

public final class CodeMessageEvent implements AppEvent {

	public String text;
	
	public int code;
	
	public CodeMessageEvent(int code, String text) {
		this.text = text;
		this.code = code;
	}
	
	@Override
	public int getType() {
		return 31;
	}

}
