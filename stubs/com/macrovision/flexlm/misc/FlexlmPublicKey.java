// Stand-in for the licence client's vendor public key, which no package registry serves.
// It only holds the vendor name and key text it is given; it verifies nothing.
package com.macrovision.flexlm.misc;

import java.nio.charset.StandardCharsets;
import java.security.PublicKey;

public class FlexlmPublicKey implements PublicKey
{
  private final String vendor;
  private final String key;

  public FlexlmPublicKey(String vendor, String key)
  {
    this.vendor = vendor;
    this.key = key;
  }

  @Override
  public String getAlgorithm()
  {
    return vendor;
  }

  @Override
  public String getFormat()
  {
    return "RAW";
  }

  @Override
  public byte[] getEncoded()
  {
    return key.getBytes(StandardCharsets.UTF_8);
  }
}
