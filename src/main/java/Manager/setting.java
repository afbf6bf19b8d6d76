package Manager;

public class setting {
	
	/**
	 * Publisher codes; publisher is compared against SYDAVIO to pick layouts and title.
	 */
	int SYDAVIO = 1;
	int PA12 = 2;
	String Version = "Version 1.0.6";
	String MightyZap = "MightyZap";
	String PA = "PA12";
	int publisher = SYDAVIO;
	String ServoListName = MightyZap;
	public setting() {
	}

}
