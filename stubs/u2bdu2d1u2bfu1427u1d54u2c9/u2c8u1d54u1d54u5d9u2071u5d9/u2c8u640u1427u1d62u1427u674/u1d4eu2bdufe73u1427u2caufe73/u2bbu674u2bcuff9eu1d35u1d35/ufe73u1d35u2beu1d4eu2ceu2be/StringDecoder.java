/* Stand-in for the string protection tool's decoder (not served by any registry this project reaches): decodes
   nothing and hands the coded text on as it is. */
package u2bdu2d1u2bfu1427u1d54u2c9.u2c8u1d54u1d54u5d9u2071u5d9.u2c8u640u1427u1d62u1427u674.u1d4eu2bdufe73u1427u2caufe73.u2bbu674u2bcuff9eu1d35u1d35.ufe73u1d35u2beu1d4eu2ceu2be;

public final class StringDecoder {

    public static String decode(String coded, String key) {
        return coded;
    }
}
