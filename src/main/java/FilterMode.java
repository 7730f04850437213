/** Which velocity a layer model takes for its first layer: the normal one, or an anisotropic fast or slow one. */
public enum FilterMode
{
  Normal, AnisotropicFast, AnisotropicSlow
}
