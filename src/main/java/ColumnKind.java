/** Marker shapes of the point layers. */
public enum ColumnKind
{
  X, HollowOval, FilledOval
}
