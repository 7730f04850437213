// Stand-in for the licence client's vendor description base class, which no package registry serves.
// It only declares what VendorSetup overrides; it checks nothing and grants no licence.
package com.macrovision.flexlm;

import java.security.PublicKey;

public abstract class VendorInfo
{
  public abstract String getVendorName();

  public abstract PublicKey getPublicKey(int licensingVersion);

  public abstract int[] getEncryptionSeeds();

  public abstract int[] getVendorKeys();

  public abstract int[] getCroKeys();

  public abstract int getDefaultStrength();
}
