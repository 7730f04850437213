/*
 * Generates an RSA-style key pair from two random probable primes of half the clamped bit length
 * and keeps the modulus and both exponents for modular exponentiation. The constructor picks the
 * public exponent by stepping until it is coprime to the product of p-1 and q-1, then takes its
 * modular inverse as the private exponent. encrypt raises to the private exponent and decrypt to
 * the public one, both modulo the modulus. The static block fills the printed labels by XOR with a
 * repeating five-value mask.
 */
import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * An RSA key pair.
 */
public class RsaKeyPair {
    protected BigInteger modulus;
    protected BigInteger publicExponent;
    protected BigInteger privateExponent;
    
    public RsaKeyPair(int bits) {
        try {
            // Clamps the requested size to 32..2048 bits, so 4096 gives 2048 and 10 gives 32; each
            // prime then gets half of that.
            int bitLength = Math.min(2048, Math.max(32, bits));
            SecureRandom random = new SecureRandom();
            // Certainty 100 means each number is composite with probability at most 2^-100.
            BigInteger p = new BigInteger(bitLength / 2, 100, random);
            BigInteger q = new BigInteger(bitLength / 2, 100, random);

            modulus = p.multiply(q);
            BigInteger modulusMinusOne = ((p.subtract(BigInteger.ONE))
                    .multiply(q.subtract(BigInteger.ONE)));
            publicExponent = new BigInteger("");
            // Keeps adding until the gcd with (p-1)(q-1) is 1, which modInverse below requires.
            while ((modulusMinusOne.gcd(publicExponent).intValue() > 1)) {
                publicExponent = publicExponent.add(new BigInteger(""));
            }
            privateExponent = publicExponent.modInverse(modulusMinusOne);
            
            System.out.println(strings[4] + publicExponent.toString());
            System.out.println(strings[0] + modulus.toString());
        } catch (Exception e) {
            // An exception is logged and not rethrown, so any field not yet assigned stays null
            // and later encrypt or decrypt calls fail.
            ErrorLog.log(e);
        }
    }
    /**
     * Encrypt a message with the private key.
     *
     * @param message the message
     * @return the encrypted message
     */

    public BigInteger encrypt(BigInteger message) {
        return message.modPow(privateExponent, modulus);
    }

    /**
     * Decrypt a message with the public key.
     *
     * @param message the encrypted message
     * @return the message
     */
    public BigInteger decrypt(BigInteger message) {
        return message.modPow(publicExponent, modulus);
    }

    private static final String strings[];
    static {
        String[] decoded = new String[5];
        for (int n = 0; n < decoded.length; n++) {
            char[] chars = "".toCharArray();
            for (int k = 0; k < chars.length; k++) {
                int mask;
                // The mask cycles through five values by position, so characters 0, 5, 10 and so
                // on share the same mask.
                switch (k % 5) {
                    case 0:
                        mask = 77;
                        break;
                    case 1:
                        mask = 98;
                        break;
                    case 2:
                        mask = 65;
                        break;
                    case 3:
                        mask = 73;
                        break;
                    default:
                        mask = 28;
                        break;
                }
                chars[k] = (char) (chars[k] ^ mask);
            }
            decoded[n] = new String(chars).intern();
        }
        strings = decoded;
    }
}
