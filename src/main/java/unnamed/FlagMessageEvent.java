/*
 * Event of type 7 carrying a text and a boolean flag.
 */
package unnamed;

public final class FlagMessageEvent implements AppEvent {

	public String text;
	
	public boolean flag;
	
	public FlagMessageEvent(String text, boolean flag) {
		this.text = text;
		this.flag = flag;
	}
	
	@Override
	public int getType() {
		return 7;
	}

}
