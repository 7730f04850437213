/*
 * Exercises the three ways PageIndex builds pages from its source Document. loadWhole makes one
 * page that is the whole document, splitByCount makes pages of a set item count, and splitByRange
 * makes pages between a start and an end marker line. The lines helper builds a Document from
 * strings, and the second test checks that none of the three ways fails without a source.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

// The page labels' separators and the range-label format are hidden strings ("").
class PageIndexTest
{
  static Document lines(String... items)
  {
    Document d = new Document();
    for (String s : items) d.add(s);
    return d;
  }

  @Test
  void splitsADocumentThreeWays() throws Exception
  {
    Document d = new Document();
    for (int i = 0; i < 25; i++) d.add("line " + i);
    PageIndex p = new PageIndex();
    p.setSource(d);
    p.loadWhole();
    assertEquals(1, p.entries.size());
    assertSame(d, p.entries.get(0).document);

    p.splitByCount(3); // held to at least 10 items a page
    assertEquals(3, p.entries.size());
    assertEquals(5, p.entries.get(2).document.size());
    assertEquals("2125", p.getEntryText(2));

    p.setSource(lines("a", "<", "b", ">", "c", "<", "d", "e", ">", "<", "f"));
    // "<" at 1 and ">" at 3 make the first page, and "<" at 5 and ">" at 8 make the second. The
    // "<" at 9 has no closing ">", so no third page is made.
    p.splitByRange("<", ">");
    assertEquals("<>", p.label);
    assertEquals(2, p.entries.size());
    assertEquals(5, p.entries.get(1).start);
    assertEquals(lines("<", "d", "e", ">"), p.entries.get(1).document);
  }

  @Test
  void noSourceGivesNoPagesAndAWrongIndexAnEmptyText() throws Exception
  {
    PageIndex p = new PageIndex();
    p.splitByCount(50);
    p.splitByRange("<", ">");
    p.loadWhole();
    assertTrue(p.entries.isEmpty());
    assertEquals("", p.getEntryText(0));
  }
}
