/**
 * The ColumnType kinds plus FloatIBM, with Int placed before Short.
 */
public enum DataType
{
  Int, Short, Float, Double, Text, FloatIBM
}
