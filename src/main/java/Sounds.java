/*
 * Container class for all program sounds. All are defined in hex in this class
 */
public class Sounds {
	// Frequencies (in hertz)
	public static int[] noteFrequencies;
	public static int freqHigh;
	public static int freqLow;
	// Tone data
	public static byte[][] clips;

	// Initialize Sounds class
	public Sounds() {
		// Frequencies are assigned before decoding, so they stay set even if a clip fails and
		// clips keeps its earlier value.
		try {
			noteFrequencies = new int[] { 523, 587, 659 };
			freqHigh = 1480;
			freqLow = 1175;
			byte[] tn0 = hexToBytes("024A3A5525B9D1C9BC04009920CAEA2CC490828B40B452428A311490A28B312418A271490A28A452428A2CC490828B4164DA921051B424821651892105948146138A4851645A92105188248414622921451A62484146A0B22D490828DA0000");
			byte[] tn1 = hexToBytes("024A3A611D85B5953DD995C804005F1ECAEB234490810A2C9C08C146A89210214591A2484085146D0920851AA2484085146289210214516A24840851456892102145162000");
			byte[] tn2 = hexToBytes("024A3A6509D58989B19541BDC004000F1ECAEB2F0310350000");
			byte[] tn3 = hexToBytes("024A3A6D09D58989B1954DD1A58DAC04000B1ECAEB250000");
			clips = new byte[][] { tn0, tn1, tn2, tn3 };
		} catch (Exception e) {
			System.out.println("Sound not supported");
		}
	}

	// Decodes a string of hex digit pairs into bytes.

	private static byte[] hexToBytes(String str)
			throws Exception {
		// An empty string passes and yields an empty array.
		if (str.length() % 2 !=  0)
			throw new Exception("Must be an even number of hex digits");

		byte[] bytes = new byte[str.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			String hex = str.substring(i * 2, i * 2 + 2);
			int n = 0;
			/*
			 * reject a sign, which parseInt would otherwise accept
			 */
			if (hex.charAt(0) == '-')
				throw new Exception("Invalid hex digit: -");
			try {
				n = Integer.parseInt(hex, 16);
			} catch (NumberFormatException ex) {
				throw new Exception("Invalid hex digits: " + hex);
			}
			// The cast keeps only the low eight bits, so "FF" becomes -1.
			bytes[i] = (byte) n;
		}
		return bytes;
	}
}
