import java.util.function.Consumer;

/** Prints each name of the databases a MongoDB server lists for the DatabaseMenu. */
class DatabaseNameConsumer implements Consumer<String> {
	/**
	 * The owner is kept, but accept only prints each name on its own line.
	 */
	final DatabaseMenu owner;

	DatabaseNameConsumer(DatabaseMenu owner) {
		this.owner = owner;
	}

	@Override
	public void accept(String name) {
		System.out.println(name);
	}
}
