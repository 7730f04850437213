import com.macrovision.flexlm.FlexlmConstants;
import com.macrovision.flexlm.FlexlmException;
import com.macrovision.flexlm.VendorInfo;
import com.macrovision.flexlm.misc.FlexlmPublicKey;

import java.security.PublicKey;

/**
 * <p>
 * Description: Supplies the FLEXlm client with the vendor name, public keys and seeds that are
 * built into this binary.
 * </p>
 */

public class VendorSetup extends VendorInfo implements FlexlmConstants
{
	/**
	 * Variables.
	 */

	// vendor name (index 3) and public key strings (indices 0 to 2)
	private static final String[] vendorStrings = { "", "", "", "" };

	/**
	 * Constructor.
	 * 
	 * @exception FlexlmException
	 */
/*@formatter:off*/
public VendorSetup ()
                           throws FlexlmException
/*@formatter:on*/
	{
	}

	/**
	 * Returns the vendor name.
	 * 
	 * @return The vendor name.
	 */
/*@formatter:off*/
public String getVendorName ()
/*@formatter:on*/
	{
		return vendorStrings [3];
	}

	/**
	 * Returns the vendor's public key for the given licensing version.
	 * 
	 * @param licensingVersion
	 *            the licensing version to get the public key for.
	 * @return The vendor's public key, or null for an unsupported version.
	 */
/*@formatter:off*/
public PublicKey getPublicKey (int licensingVersion)
/*@formatter:on*/
	{
		PublicKey pk;
		switch (licensingVersion)
		{
			case 2:
				pk = new FlexlmPublicKey (getVendorName (), vendorStrings [2]);
				return pk;

			case 3:
				pk = new FlexlmPublicKey (getVendorName (), vendorStrings [0]);
				return pk;

			case 4:
				pk = new FlexlmPublicKey (getVendorName (), vendorStrings [1]);
				return pk;
		}
		return null;
	}

	/**
	 * Returns the vendor's encryption seeds.
	 * 
	 * @return An array containing the seed keys.
	 */
/*@formatter:off*/
public int[] getEncryptionSeeds ()
/*@formatter:on*/
	{
		return new int[]
			{ 0, 0 };
	}

	/**
	 * Returns the vendor keys.
	 * 
	 * @return An array containing the vendor keys.
	 */
/*@formatter:off*/
public int[] getVendorKeys ()
/*@formatter:on*/
	{
		return new int[0];
	}

	/**
	 * Returns the CRO keys.
	 * 
	 * @return An array containing the CRO keys.
	 */
/*@formatter:off*/
public int[] getCroKeys ()
/*@formatter:on*/
	{
		return new int[]
			{ 0, 0 };
	}

	/**
	 * Returns the default encryption strength.
	 * 
	 * @return encryptionStrength.
	 */
/*@formatter:off*/
public int getDefaultStrength ()
/*@formatter:on*/
	{
		return 3;
	}
}
