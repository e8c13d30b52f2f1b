package chambers.tasks;

import gg.squire.cox.SquireChambersConfig;
import gg.squire.cox.SquireChambersPlugin;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.MenuAction;
import net.runelite.client.game.WorldService;
import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.OverlayPriority;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.api.commons.Time;

public class SquireChambersOverlay
        extends OverlayPanel {
    private final SquireChambersPlugin plugin;
    private final SquireChambersConfig config;
    private final Client client;
    private final WorldService worldService;
    private static final String label;
    private static final int zeroValue;
    private boolean active = zeroValue != 0;
    private static String[] stringTable;
    private static int[] constants;

    static {
        SquireChambersOverlay.initConstants();
        SquireChambersOverlay.initStrings();
        label = stringTable[12];
        zeroValue = constants[0];
    }

    private static boolean toBoolean(int n) {
        return n != 0;
    }

    // Base64-decodes the data, then XORs it with the repeating key
    private static String xorDecode(String data, String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : data.toCharArray()) {
            result.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }
        return String.valueOf(result);
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    public double perHourRate(int count) {
        Duration duration = Duration.between(this.plugin.getStarted(), Instant.now());
        if (SquireChambersOverlay.isZero(duration.isZero() ? 1 : 0)) {
            return (double)count * (double)Duration.ofHours(1L).toMillis() / (double)duration.toMillis();
        }
        return 0.0;
    }

    @Override
    public Dimension render(Graphics2D graphics2D) {
        if (SquireChambersOverlay.toBoolean(this.plugin.isPaintDisabled() ? 1 : 0)) {
            return null;
        }
        this.panelComponent.setBorder(new Rectangle(constants[2], constants[2], constants[2], constants[2]));
        this.panelComponent.getChildren().add(TitleComponent.builder().color(ColorScheme.BRAND_ORANGE).text(stringTable[2]).build());
        "".length();
        this.panelComponent.setPreferredSize(new Dimension(constants[4] + constants[5], constants[0]));
        this.panelComponent.getChildren().add(LineComponent.builder().left(stringTable[3]).right(stringTable[4]).build());
        "".length();
        Duration duration = Duration.between(this.plugin.getStarted(), Instant.now());
        this.panelComponent.getChildren().add(LineComponent.builder().left(stringTable[5]).right(Time.format(duration)).build());
        "".length();
        this.panelComponent.getChildren().add(LineComponent.builder().left(stringTable[6]).right(this.plugin.getManager().getCurrentTask()).build());
        "".length();
        if (SquireChambersOverlay.isZero(this.config.extraInfo() ? 1 : 0)) {
            return super.render(graphics2D);
        }
        double raidsPerHour = this.perHourRate(this.plugin.getStats().getRaidsCompleted());
        Object[] raidsArgs = new Object[constants[3]];
        raidsArgs[constants[0]] = this.plugin.getStats().getRaidsCompleted();
        raidsArgs[constants[1]] = raidsPerHour;
        this.panelComponent.getChildren().add(LineComponent.builder().left(stringTable[7]).right(String.format(stringTable[8], raidsArgs)).build());
        "".length();
        long pointsPerHour = this.perHourRateLong(this.plugin.getStats().getPoints());
        Object[] pointsArgs = new Object[constants[3]];
        // shown in thousands
        pointsArgs[constants[0]] = this.plugin.getStats().getPoints() / constants[13];
        pointsArgs[constants[1]] = pointsPerHour / 1000L;
        this.panelComponent.getChildren().add(LineComponent.builder().left(stringTable[9]).right(String.format(stringTable[10], pointsArgs)).build());
        "".length();
        this.panelComponent.getChildren().add(LineComponent.builder().left("" + this.plugin.getRaidTracker().getStatusLabel()).right("" + this.plugin.getRaidTracker().getStatusValue()).build());
        "".length();
        this.panelComponent.getChildren().add(LineComponent.builder().left("" + PrivateStorage.getInstance().getEntries().size()).right(stringTable[11]).build());
        "".length();
        this.panelComponent.getChildren().add(LineComponent.builder().left("" + this.plugin.getScoutCountLabel()).right("" + this.plugin.getAverageScoutTicks()).build());
        "".length();
        return super.render(graphics2D);
    }

    // Index and layout values; constants[13] is 1000
    private static void initConstants() {
        constants = new int[17];
        SquireChambersOverlay.constants[0] = (0x83 ^ 0x8C) & ~(0x86 ^ 0x89);
        SquireChambersOverlay.constants[1] = " ".length();
        SquireChambersOverlay.constants[2] = 0x4F ^ 0x45;
        SquireChambersOverlay.constants[3] = "  ".length();
        SquireChambersOverlay.constants[4] = 139 + 107 - 210 + 157;
        SquireChambersOverlay.constants[5] = 66 + 26 - 87 + 133 ^ 70 + 75 - 50 + 63;
        SquireChambersOverlay.constants[6] = "   ".length();
        SquireChambersOverlay.constants[7] = 0x35 ^ 0x31;
        SquireChambersOverlay.constants[8] = 0xAE ^ 0xAB;
        SquireChambersOverlay.constants[9] = 0xD4 ^ 0xBB ^ (0xDE ^ 0xB7);
        SquireChambersOverlay.constants[10] = 0x7A ^ 0x7D;
        SquireChambersOverlay.constants[11] = "   ".length() ^ (0xAD ^ 0xA6);
        SquireChambersOverlay.constants[12] = 0x40 ^ 0x49;
        SquireChambersOverlay.constants[13] = -(~0x808 & 0x2819) & (~0x1C06 & 0x3FFE);
        SquireChambersOverlay.constants[14] = 0x94 ^ 0xA0 ^ (0x9E ^ 0xA1);
        SquireChambersOverlay.constants[15] = 1 + 58 - 47 + 128 ^ 117 + 83 - 126 + 54;
        SquireChambersOverlay.constants[16] = 0xBF ^ 0xB2;
    }

    private static String desDecrypt(String encrypted, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[11]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    public boolean isActive() {
        return this.active;
    }

    public long perHourRateLong(int count) {
        Duration duration = Duration.between(this.plugin.getStarted(), Instant.now());
        if (SquireChambersOverlay.isZero(duration.isZero() ? 1 : 0)) {
            return (int)((double)count * (double)Duration.ofHours(1L).toMillis() / (double)duration.toMillis());
        }
        return 0L;
    }

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }

    private static String decrypt(String encrypted, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static void initStrings() {
        stringTable = new String[SquireChambersOverlay.constants[16]];
        SquireChambersOverlay.stringTable[0] = SquireChambersOverlay.decrypt("", "");
        SquireChambersOverlay.stringTable[1] = SquireChambersOverlay.decrypt("", "");
        SquireChambersOverlay.stringTable[2] = SquireChambersOverlay.desDecrypt("", "");
        SquireChambersOverlay.stringTable[3] = SquireChambersOverlay.decrypt("", "");
        SquireChambersOverlay.stringTable[4] = SquireChambersOverlay.xorDecode("", "");
        SquireChambersOverlay.stringTable[5] = SquireChambersOverlay.xorDecode("", "");
        SquireChambersOverlay.stringTable[6] = SquireChambersOverlay.desDecrypt("", "");
        SquireChambersOverlay.stringTable[7] = SquireChambersOverlay.decrypt("", "");
        SquireChambersOverlay.stringTable[8] = SquireChambersOverlay.decrypt("", "");
        SquireChambersOverlay.stringTable[9] = SquireChambersOverlay.xorDecode("", "");
        SquireChambersOverlay.stringTable[10] = SquireChambersOverlay.xorDecode("", "");
        SquireChambersOverlay.stringTable[11] = SquireChambersOverlay.xorDecode("", "");
        SquireChambersOverlay.stringTable[12] = SquireChambersOverlay.desDecrypt("", "");
    }

    @Inject
    private SquireChambersOverlay(Client client, SquireChambersPlugin squireChambersPlugin, SquireChambersConfig squireChambersConfig, WorldService worldService) {
        super(squireChambersPlugin);
        this.setPosition(OverlayPosition.BOTTOM_LEFT);
        this.setPriority(OverlayPriority.LOW);
        this.client = client;
        this.plugin = squireChambersPlugin;
        this.config = squireChambersConfig;
        this.worldService = worldService;
        this.addMenuEntry(MenuAction.RUNELITE_OVERLAY_CONFIG, stringTable[0], stringTable[1]);
        "".length();
    }
}
