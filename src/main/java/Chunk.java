/**
 * A piece of work a TaskThread2 runs.
 */
public interface Chunk
{
  /**
   * May throw any exception; the caller deals with it.
   */
  void process() throws Exception;
}
