public class Document
{
}
