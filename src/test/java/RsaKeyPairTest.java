/*
 * Builds a 128-bit RsaKeyPair and checks that its modulus length is within one bit of that. No
 * public exponent is set, so encrypt throws.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.math.BigInteger;

import org.junit.jupiter.api.Test;

class RsaKeyPairTest
{
  @Test
  void hiddenExponentLiteralLeavesTheKeyPairWithoutExponents()
  {
    RsaKeyPair keys = new RsaKeyPair(128);
    assertNotNull(keys.modulus);
    assertEquals(128, keys.modulus.bitLength(), 1);
    assertNull(keys.publicExponent);
    assertThrows(NullPointerException.class, () -> keys.encrypt(BigInteger.TEN));
  }
}
