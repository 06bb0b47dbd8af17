package unnamed;

/**
 * Cosine and sine of each whole degree, times 10000, for the analog clock.
 */
final class TrigTable
{
	static int[] cos = new int[360];
	static int[] sin = new int[360];

	static
	{
		for (int i = 0; i < 360; i++)
		{
			double r = Math.toRadians(i);
			cos[i] = (int) Math.floor(Math.cos(r) * 10000 + 0.5);
			sin[i] = (int) Math.floor(Math.sin(r) * 10000 + 0.5);
		}
	}
}
