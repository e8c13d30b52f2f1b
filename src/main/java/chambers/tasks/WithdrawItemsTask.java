package chambers.tasks;

import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.runelite.api.widgets.Widget;
import net.runelite.client.plugins.squire.BankLoadouts;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.widgets.Dialog;
import net.unethicalite.api.widgets.Widgets;
import net.unethicalite.client.Static;

@TaskDesc(
        name = "Withdrawing items",
        priority = 19000,
        blocking = true
)
public class WithdrawItemsTask extends ChambersBaseTask {
    private final int widgetId = 15728650;
    private static int[] constants;   // init from static block below
    private static String[] strings;  // init from static block below

    static {
            initConstants();
      initStrings();
   }

      private static boolean isZero(int i) {
      return i == 0;
   }

      private static boolean isNotNull(Object o) {
      return o != null;
   }

   // Base64-decodes the input, then XORs it with the repeating key
   private static String xorDecode(String s, String key) {
      s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder sb = new StringBuilder();
      char[] c = key.toCharArray();
      int k = 0;

      for(char cc : s.toCharArray()) {
         sb.append((char)(cc ^ c[k % c.length]));
         k++;
      }

      return String.valueOf(sb);
   }

      private static boolean greaterThan(int a, int b) {
      return a > b;
   }

      private static String aesDecrypt(String encrypted, String passphrase) {
      try {
         MessageDigest sha = MessageDigest.getInstance("");
         SecretKeySpec key = new SecretKeySpec(sha.digest(passphrase.getBytes(StandardCharsets.UTF_8)), "");
         Cipher ciph = Cipher.getInstance("");
         ciph.init(constants[7], key);
         return new String(
            ciph.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8
         );
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

      private static boolean toBool(int i) {
      return i != 0;
   }

      private static boolean isNull(Object o) {
      return o == null;
   }

   @Override
   public boolean executeStep() {
      if (isZero(isWaitingForLeader() ? 1 : 0)) {
         return constants[1] != 0;
      } else if (isZero(plugin.isWithdrawing() ? 1 : 0)) {
         return constants[1] != 0;
      } else {
         TileObject nearestObject = TileObjects.getNearest(
            to -> toBool(
                     to.getName().equals(strings[8]) ? 1 : 0
                  )
                  && toBool(
                     to.hasAction(
                           new String[] {
                              strings[9]
                           }
                        )
                        ? 1
                        : 0
                  )
         );
         if (isNotNull(nearestObject) && greaterThan(Players.getLocal().distanceTo(nearestObject), constants[2])) {
            Movement.setDestination(nearestObject.getWorldLocation());
            return constants[3] != 0;
         } else if (toBool(
            Inventory.contains(new int[] {
                  constants[4]
               })
               ? 1
               : 0
         )) {
            this.tryWithdrawAction();
            return constants[3] != 0;
         } else if (isNull(this.getBankLoadout())) {
            Log.error(strings[0]);
            return constants[1] != 0;
         } else if (isZero(this.getBankLoadout().needsToBank() ? 1 : 0)) {
            if (isZero(Bank.isOpen() ? 1 : 0)) {
               plugin.setWithdrawing(constants[1] != 0);
               return constants[1] != 0;
            } else {
               Bank.close();
               sleep(constants[5]);
            }

            return constants[3] != 0;
         } else if (isZero(BankLoadouts.withdrawWithRetries(this.getBankLoadout(), constants[6]).booleanValue() ? 1 : 0)) {
            Log.info(strings[constants[3]]);
            return constants[1] != 0;
         } else {
            sleep(constants[7]);
            return constants[3] != 0;
         }
      }
   }

      private boolean tryWithdrawAction() {
      if (isZero(
         Inventory.contains(
                 new int[] {
                  constants[4]
               }
            )
            ? 1
            : 0
      )) {
         return constants[1] != 0;
      } else if (toBool(Dialog.canContinue() ? 1 : 0)) {
         Dialog.continueSpace();
         return constants[3] != 0;
      } else if (toBool(Dialog.isViewingOptions() ? 1 : 0)
         && toBool(Dialog.hasOption(strings[2]) ? 1 : 0)
         && toBool(Dialog.hasOption(strings[3]) ? 1 : 0)) {
         String[] options = new String[constants[3]];
         options[0] = strings[4];
         Dialog.chooseOption(options);
         return constants[3] != 0;
      } else {
         Widget textWidget = Widgets.get(constants[9], constants[10], 0);
         if (isNotNull(textWidget) && toBool(textWidget.isVisible() ? 1 : 0) && toBool(textWidget.getText().contains(strings[5]) ? 1 : 0)
         )
          {
            Widget widget = Widgets.get(constants[9], constants[10]);
            if (isNull(widget)) {
               return constants[1] != 0;
            } else {
               widget.interact(strings[6]);
               return constants[3] != 0;
            }
         } else {
            Widget dlg = Static.getClient().getWidget(this.widgetId);
            if (isNotNull(dlg)) {
               dlg.interact(
                  constants[3], constants[11], constants[12], this.widgetId
               );
               return constants[3] != 0;
            } else {
               Item item = Inventory.getFirst(
                  new int[] {
                     constants[4]
                  }
               );
               if (isNull(item)) {
                  return constants[1] != 0;
               } else {
                  item.interact(strings[7]);
                  return constants[3] != 0;
               }
            }
         }
      }
   }

   private static void initConstants() {
      constants = new int[17];
      constants[0] = 15728650;
      constants[1] = 0;
      constants[2] = 6;
      constants[3] = " ".length();
      constants[4] = 21027;
      constants[5] = "   ".length();
      constants[6] = 5;
      constants[7] = "  ".length();
      constants[8] = 4;
      constants[9] = 240;
      constants[10] = 26;
      constants[11] = 57;
      constants[12] = -" ".length();
      constants[13] = 7;
      constants[14] = 8;
      constants[15] = 9;
      constants[16] = 10;
   }

   private static void initStrings() {
      strings = new String[constants[16]];
      strings[0] = xorDecode("", "");
      strings[1] = aesDecrypt("", "");
      strings[2] = aesDecrypt("", "");
      strings[3] = xorDecode("", "");
      strings[4] = xorDecode("", "");
      strings[5] = aesDecrypt("", "");
      strings[6] = aesDecrypt("", "");
      strings[7] = xorDecode("", "");
      strings[8] = xorDecode("", "");
      strings[9] = xorDecode("", "");
   }
}
