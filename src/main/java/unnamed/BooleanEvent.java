/*
 * Event of type 26 carrying an enabled flag; forced stays false unless the two-argument
 * constructor is used.
 */
package unnamed;

public final class BooleanEvent implements AppEvent {

	public boolean enabled;
	
	public boolean forced;
	
	public BooleanEvent(boolean enabled) {
		this.enabled = enabled;
	}
	
	// marker 仅用于区分重载，forced 总是被设为 true
	public BooleanEvent(boolean enabled, byte marker) {
		this.enabled = enabled;
		this.forced = true;
	}
	
	@Override
	public int getType() {
		return 26;
	}

}
