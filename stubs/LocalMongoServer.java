import java.net.InetSocketAddress;

import com.mongodb.ServerAddress;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

/**
 * Stand-in for the MongoDB server that the Database menu talks to: starts an in-memory server
 * (mongo-java-server) where the driver looks by default, then the program (MainFrame.main).
 * What the menu stores there lives as long as the program.
 */
public class LocalMongoServer
{
  public static void main(String[] args) throws Exception
  {
    new MongoServer(new MemoryBackend()).bind(new InetSocketAddress(ServerAddress.defaultHost(), ServerAddress.defaultPort()));
    MainFrame.main(args);
  }
}
