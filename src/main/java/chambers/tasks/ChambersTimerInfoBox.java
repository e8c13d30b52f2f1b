package chambers.tasks;

import gg.squire.cox.SquireChambersConfig;

import java.awt.Color;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.plugins.Plugin;
import net.runelite.client.ui.overlay.infobox.InfoBox;

@SuppressWarnings("all")
public class ChambersTimerInfoBox extends InfoBox
{
	private static String[] strings;
	private static int[] indices;

	private final Instant startTime;
	private LocalTime elapsed;
	private final SquireChambersConfig config;
	private Instant lastSplitTime;
	private LocalTime lastSplit;
	private LocalTime firstSplit;
	private LocalTime secondSplit;
	private LocalTime thirdSplit;
	private boolean active;

	private static String decryptWithDigestKey(String data, String key)
	{
		try
		{
			byte[] keyBytes = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			byte[] dataBytes = Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8));
			return new String(cipher.doFinal(dataBytes), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	private static boolean isNull(Object object)
	{
		return object == null;
	}

	public String getText()
	{
		if (isNull(startTime))
		{
			return strings[indices[0]];
		}
		else
		{
			if (isZero(active ? 1 : 0))
			{
				elapsed = LocalTime.ofSecondOfDay(Duration.between(startTime, Instant.now()).getSeconds());
			}
			if (isPositive(elapsed.getHour()))
			{
				return elapsed.format(DateTimeFormatter.ofPattern(strings[indices[1]]));
			}
			else
			{
				return elapsed.format(DateTimeFormatter.ofPattern(strings[indices[2]]));
			}
		}
	}

	private static boolean isZero(int c)
	{
		return c == 0;
	}

	public Color getTextColor()
	{
		return isNonZero(active ? 1 : 0) ? Color.GREEN : Color.WHITE;
	}

	private static boolean isNonZero(int c)
	{
		return c != 0;
	}

	public String getTooltip()
	{
		StringBuilder builder = new StringBuilder();
		builder.append(strings[indices[3]]).append(elapsed.format(DateTimeFormatter.ofPattern(strings[indices[4]])));
		if (isNotNull(firstSplit))
		{
			builder.append(strings[indices[5]]).append(firstSplit.format(DateTimeFormatter.ofPattern(strings[indices[6]])));
		}
		if (isNotNull(secondSplit))
		{
			builder.append(strings[indices[7]]).append(secondSplit.format(DateTimeFormatter.ofPattern(strings[indices[8]])));
		}
		if (isNotNull(thirdSplit))
		{
			builder.append(strings[indices[9]]).append(thirdSplit.format(DateTimeFormatter.ofPattern(strings[indices[10]])));
		}
		if (isNotNull(lastSplit))
		{
			builder.append(strings[indices[11]]).append(lastSplit.format(DateTimeFormatter.ofPattern(strings[indices[12]])));
		}
		return builder.toString();
	}

	private static boolean isNotNull(Object object)
	{
		return object != null;
	}

	public void setActive(boolean active)
	{
		this.active = active;
	}

	static
	{
		initIndices();
		initStrings();
	}

	public void updateLastSplit()
	{
		lastSplit = LocalTime.ofSecondOfDay(Duration.between(lastSplitTime, Instant.now()).getSeconds());
	}

	private static boolean isLessThan(int x, int y)
	{
		return x < y;
	}

	private static boolean isPositive(int c)
	{
		return c > 0;
	}

	private static String decryptXor(String data, String key)
	{
		data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] keyArray = key.toCharArray();
		int nextKey = indices[0];
		for (char ch : data.toCharArray())
		{
			ch = (char) (ch ^ keyArray[nextKey % keyArray.length]);
			result.append(ch);
			nextKey++;
		}
		return result.toString();
	}

	private static void initIndices()
	{
		indices = new int[14];
		indices[0] = 0;
		indices[1] = 1;
		indices[2] = 2;
		indices[3] = 3;
		indices[4] = 4;
		indices[5] = 5;
		indices[6] = 6;
		indices[7] = 7;
		indices[8] = 8;
		indices[9] = 9;
		indices[10] = 10;
		indices[11] = 11;
		indices[12] = 12;
		indices[13] = 13;
	}

	private static String decryptDes(String data, String key)
	{
		try
		{
			SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key
					.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			byte[] decodedData = Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8));
			return new String(cipher.doFinal(decodedData), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	public void recordSplit()
	{
		Duration timeSinceLastSplit = Duration.between(lastSplitTime, Instant.now());
		if (isNull(firstSplit))
		{
			firstSplit = LocalTime.ofSecondOfDay(timeSinceLastSplit.getSeconds());
		}
		else if (isNull(secondSplit))
		{
			secondSplit = LocalTime.ofSecondOfDay(timeSinceLastSplit.getSeconds());
		}
		else if (isNull(thirdSplit))
		{
			thirdSplit = LocalTime.ofSecondOfDay(timeSinceLastSplit.getSeconds());
		}
		lastSplitTime = Instant.now(); // Update the previous split time
	}

	private static void initStrings()
	{
		strings = new String[indices[13]];
		strings[indices[0]] = decryptDes("", "");
		strings[indices[1]] = decryptDes("", "");
		strings[indices[2]] = decryptDes("", "");
		strings[indices[3]] = decryptXor("", "");
		strings[indices[4]] = decryptXor("", "");
		strings[indices[5]] = decryptWithDigestKey("", "");
		strings[indices[6]] = decryptXor("", "");
		strings[indices[7]] = decryptWithDigestKey("", "");
		strings[indices[8]] = decryptWithDigestKey("", "");
		strings[indices[9]] = decryptWithDigestKey("", "");
		strings[indices[10]] = decryptDes("", "");
		strings[indices[11]] = decryptWithDigestKey("", "");
		strings[indices[12]] = decryptWithDigestKey("", "");
	}

	public ChambersTimerInfoBox(Plugin owner, Instant startTime, SquireChambersConfig config)
	{
		super(null, owner);
		this.startTime = startTime;
		this.config = config;
		this.lastSplitTime = startTime;
		this.active = indices[0] != 0;
	}


}
