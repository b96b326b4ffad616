// Stand-in for the premium/ad SDK's helper, which no registry here serves. It makes no ad,
// purchase or network call; the premium purchase always answers unpaid.
package rb;

public final class j_2 {
	public static final a_2 z = new a_2();
	private static final j_2 INSTANCE = new j_2();

	public final AdState l = new AdState();

	/** The helper's companion, which hands out the one instance. */
	public static final class a_2 {
		public static j_2 a() {
			return INSTANCE;
		}
	}

	/** State that the SDK keeps while an activity is being left. */
	public static final class AdState {
		public boolean g;
	}

	/** Whether the premium purchase is active: the stand-in has none. */
	public boolean g() {
		return false;
	}

	/** Called before the system settings open; the stand-in has nothing to skip. */
	public void h() {
	}
}
