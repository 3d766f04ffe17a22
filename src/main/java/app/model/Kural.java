package app.model;

/**
 * One row of the thirukkural table. number is the 0-based id; the app shows number + 1.
 */
public class Kural {
	public int number;
	public String text;
	public String adhigaaram;
	public String iyal;
	public String paal;
	public String english;
	public String mvMeaning;
	public String kalaignarMeaning;
	public String englishMeaning;
}
