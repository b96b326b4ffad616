// Stand-in for the premium/ad SDK's action that runs once an activity has gone. It shows
// nothing and only clears the flag that was set when the activity was left.
package rb;

public final class w_2 implements Runnable {
	private final j_2 helper;

	public w_2(final j_2 helper) {
		this.helper = helper;
	}

	@Override
	public void run() {
		this.helper.l.g = false;
	}
}
