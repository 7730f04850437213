/**
 * Trains two linked models by running between 1 and 10 passes over the handler's observations. In
 * each pass, valid rows add weighted gradient and error sums into the primary and secondary models
 * at their own index and ply. Both models then call finishSamples, the shared optimizer prepares
 * and applies both models for every ply, and the error scale adapts to the pass's mean error
 * before finishIteration. After the last pass, run marks both models as trained, changed and
 * finished, and writes the final mean error to the runtime log. Any exception is logged, its
 * message is stored in description, and run returns false.
 */
public class Trainer extends SerializableItem {

	/**
	 * Overwritten by run, which derives it from budget and the optimizer's run time.
	 */
	public int threadCount = 1;

	/**
	 * Divided by the optimizer run time plus 0.1: a run time of 49.9 gives 1000 / 50 = 20 threads,
	 * and a run time near 0 gives 10000, which is clamped to 20.
	 */
	public double budget = 1000;

	/**
	 * Passed to the optimizer for every ply of every pass.
	 */
	public float temperature = 30.0f;

	/**
	 * When set, every pass restarts errorScale at threshold and discards the value adapted from
	 * the previous pass.
	 */
	public boolean warmStart = false;

	public double threshold = 200;
	/**
	 * Selects optimizer mode 2 with a computed window size; otherwise mode 1 with a window of 1.
	 */
	public boolean enabled3 = true;

	// Texts
	private static final String[] decodedStrings;

	public Trainer() {

		locked = true;
		// Reads a static slot, which is already filled because class initialization runs before
		// any constructor.
		name = decodedStrings[8];
		visible = true;
		maxLength = 512;
		enabled = false;
		removed = true;
	}

	/**
	 * Runs the training iterations
	 * 
	 * @return true on success, false if an error occurred
	 */
	@Override
	public boolean run(ProgressListener progressListener) {

		try {

			// Get a reference to the runtime
			AppContext runtime = AppContext.getInstance();

			// Get access to observations and to the signals
			Observations data = handler.observations;

			// Get the training parameters...
			int iterationCount = Math.min(Math.max(attributes.getInt(decodedStrings[7], 1), 1), 10);

			// These two flags are passed unchanged to evaluate on both models for every valid row.
			boolean clampNegative = attributes.getBoolean(decodedStrings[5], false);
			boolean beta = attributes.getBoolean(decodedStrings[6], false);
			attributes.getBoolean(decodedStrings[1], false);

			// Derive the thread count from the budget, limited to 1..20
			threadCount = (int) (budget / (0.1 + handler.optimizer.getRunTime()));
			threadCount = Math.max(threadCount, 1);
			// For example, a budget of 1000 with a run time of 99.9 gives 1000 / 100 = 10, which
			// stays within 1..20.
			threadCount = Math.min(threadCount, 20);

			float maxDepth = 20;
			float minDepth = 5;
			float depth = maxDepth - (maxDepth - minDepth) / (1 - iterationCount);

			float weight;
			// Counts rows across all passes so that progress reaches 100 only at the end: with 3
			// passes over 100000 rows, 150000 touched rows report 50.
			double signalCount = 1.0 * iterationCount * data.size();
			double signalsTouched = 0;

			float errorScale = 100.0f;
			float meanError = 0;

			int signalIndex, ply;
			float error, gradient;

			// Both models are switched inactive here and again at the start of every pass.
			handler.secondaryModel.setActive(false);
			handler.primaryModel.setActive(false);

			for (int i = 1; i <= iterationCount; i++) {

				RunParams params = runtime.getRunParams();
				handler.primaryModel.setRunParams(params);
				handler.primaryModel.setSettings(runtime.getSettings());
				handler.secondaryModel.setSettings(runtime.getSettings());

				// The title shows the current pass number and the total number of passes.
				progressListener.setTitle(String.format(decodedStrings[2], i, iterationCount));

				// Starts slightly above zero so the mean error never divides by zero
				double evaluatedCount = 1e-10;
				double errorSum = 0;

				handler.secondaryModel.setActive(false);
				handler.primaryModel.setActive(false);

				// Without a warm start, the first pass uses the initial scale of 100 and later
				// passes use the adapted scale.
				if (this.warmStart) {
					errorScale = (float) threshold;
				}

				for (signalIndex = 0; signalIndex < data.size(); signalIndex++) {

					signalsTouched++;

					float distance = data.getFloat(signalIndex, handler.sideColumn);
					float targetValue = data.getFloat(signalIndex, handler.targetColumn);
					float travelTime = data.getFloat(signalIndex, handler.evalColumn);
					int samplePly = data.getInt(signalIndex, handler.featureColumn);
					int quiet = data.getInt(signalIndex, handler.quietColumn);

					// Only signals with a valid feature index and evaluation are used
					if (quiet == 0 && samplePly > 0 && samplePly <= handler.maxPly && travelTime < 6000
							&& travelTime >= 1) {

						// Each row names one cell in each model, and all later reads and updates
						// use that index together with samplePly.
						int primaryIndex = data.getInt(signalIndex, handler.primaryIndexColumn);
						int secondaryIndex = data.getInt(signalIndex, handler.secondaryIndexColumn);
						// Distance times 1000 divided by the mean of the two models' scales: a
						// distance of 2 with scales 40 and 60 gives 2000 / 50 = 40.
						float expected = 1000.0f * distance / (0.5f * (handler.primaryModel.getScale(samplePly, primaryIndex)
								+ handler.secondaryModel.getScale(samplePly, secondaryIndex)));
						// Negative evaluations are raised to zero before they are subtracted.
						float primaryValue = Math.max(
								handler.primaryModel.evaluate(samplePly, primaryIndex, targetValue, clampNegative, beta), 0.0f);
						float secondaryValue = Math.max(
								handler.secondaryModel.evaluate(samplePly, secondaryIndex, targetValue, clampNegative, beta), 0.0f);
						// The row's time plus the primary base value and both models' offsets for
						// this cell.
						float total = travelTime + handler.primaryModel.baseValues[primaryIndex][samplePly]
								+ handler.primaryModel.offsets[primaryIndex][samplePly]
								+ handler.secondaryModel.offsets[secondaryIndex][samplePly];
						error = Math.abs(total - secondaryValue - primaryValue - expected);

						// Squared below, so an error of 0 gives a weight of 1, and an error equal
						// to errorScale gives 0.5 squared, which is 0.25, damping outliers.
						weight = errorScale / (errorScale + error);

						weight *= weight;

						float residual = total - primaryValue - secondaryValue;

						// Only rows whose residual exceeds 20 feed the model sums, but every valid
						// row still counts toward the mean error.
						if (residual > 20) {

							// For example, an expected value of 40 and a residual of 30 give a
							// gradient of 0.01.
							gradient = 0.001f * (expected - residual);

							// Both models receive the same weighted gradient, each at its own
							// index for this ply.
							handler.primaryModel.gradientSums[primaryIndex][samplePly] += weight * gradient;

							handler.primaryModel.weightedGradientSums[primaryIndex][samplePly] += weight * distance * gradient;
							handler.primaryModel.weightedSquareSums[primaryIndex][samplePly] += weight * distance * distance;
							handler.primaryModel.weightedSums[primaryIndex][samplePly] += weight * distance;
							handler.primaryModel.weightSums[primaryIndex][samplePly] += weight;
							handler.primaryModel.errorSums[primaryIndex][samplePly] += error;
							handler.primaryModel.sampleCounts[primaryIndex][samplePly] += 1;

							handler.secondaryModel.gradientSums[secondaryIndex][samplePly] += weight * gradient;

							handler.secondaryModel.weightedGradientSums[secondaryIndex][samplePly] += weight * distance * gradient;
							handler.secondaryModel.weightedSquareSums[secondaryIndex][samplePly] += weight * distance * distance;
							handler.secondaryModel.weightedSums[secondaryIndex][samplePly] += weight * distance;
							handler.secondaryModel.weightSums[secondaryIndex][samplePly] += weight;
							handler.secondaryModel.errorSums[secondaryIndex][samplePly] += error;
							handler.secondaryModel.sampleCounts[secondaryIndex][samplePly] += 1;
						}

						evaluatedCount++;
						errorSum += error;
					}

					// Row 0 and every 50000th row refresh the message with the running mean error
					// and the overall progress.
					if (signalIndex % 50000 == 0) {
						progressListener.setMessage(String.format(decodedStrings[0], signalIndex,
								data.size(), (float) (errorSum / evaluatedCount)));
						progressListener.setProgress(100.0 * signalsTouched / signalCount);
					}
				}

				// Closes sample accumulation for the pass before the optimizer reads the models.
				handler.primaryModel.finishSamples();
				handler.secondaryModel.finishSamples();

				// Run the optimizer for every ply
				for (ply = 1; ply <= handler.maxPly; ply++) {

					Optimizer optimizer = handler.optimizer;
					// Reset and clear before each ply so that state from the previous ply does not
					// carry over.
					optimizer.reset();
					optimizer.clear();
					handler.primaryModel.prepareOptimizer(optimizer, ply);
					handler.secondaryModel.prepareOptimizer(optimizer, ply);
					int threads = threadCount;
					boolean dynamicWindow = enabled3;
					int window;
					if (dynamicWindow) {
						// 2 + 2 × floor(plySize / unitSize), clamped to 4..40: with a unit size of
						// 1, a ply size of 7 gives 16, a size of 0 gives 4, and a size of 30 gives
						// 40.
						window = Math.min(40, Math.max(4, 2 + 2 * (int) (handler.plySizes[ply] / optimizer.getUnitSize())));
						optimizer.setMode(2);
					} else {
						window = 1;
						optimizer.setMode(1);

					}

					optimizer.setTemperature(temperature);
					optimizer.setWindowSize(window);
					// Both models are applied only after both have prepared the optimizer for this
					// ply.
					handler.primaryModel.applyOptimizer(optimizer, ply);
					handler.secondaryModel.applyOptimizer(optimizer, ply);

				}

				meanError = (float) (errorSum / evaluatedCount);
				// Three times the mean error, clamped to 10..150: a mean of 20 gives 60, a mean of
				// 2 gives 10, and a mean of 80 gives 150. The next pass uses this value unless
				// warmStart is set.
				errorScale = Math.min(Math.max(3 * meanError, 10.0f), 150.0f);

				handler.primaryModel.finishIteration();
				handler.secondaryModel.finishIteration();
			}

			// These flags are reached only when every pass has completed without an exception.
			handler.primaryModel.trained = true;
			handler.secondaryModel.trained = true;

			handler.primaryModel.changed = true;
			handler.secondaryModel.changed = true;
			handler.primaryModel.finished = true;
			

			handler.secondaryModel.finished = true;

			LogEntry log = runtime.getLog().newEntry();
			log.setHeading(decodedStrings[4]);
			// Logs the mean error of the last pass only.
			log.addLine(String.format(decodedStrings[3], meanError));

			log.commit();

			return true;

		} catch (Exception exc) {
			ErrorLog.log(exc);
			// Keeps the failure message on the item for display, and the method returns false
			// below.
			description = exc.getMessage();
			selected = true;
		}

		return false;
	}
	
	static
	{
		// Nine slots, filled in order by the same repeating-key XOR scheme with a different key;
		// the last branch sets cIndex to -1 and ends the loop.
		String[] encryptedStrings = new String[9];
		
		char[] strBuffer;
		int s;
		int value;
		int position;
		int keyLength = 5;
		int cIndex = 0;
		char[] keyBuffer = {97, 81, 116, 106, 58};
		String decStr = "";
		
		
		String[] sBuffer = encryptedStrings;
		
		do {
			
			strBuffer = decStr.toCharArray();
			
			s = strBuffer.length;
			position = 0;
			
			while (s > position) {

				value = strBuffer[position];
				value ^= keyBuffer[position % keyLength];
				strBuffer[position] = (char) value;
				
				position++;
			
			}

			decStr =  new String(strBuffer).intern();;
			
			switch (cIndex) {
			
			case 0:
				sBuffer[0] = decStr;
				sBuffer = encryptedStrings;
				cIndex = 1;
				decStr = "";
				break;
			
			case 1:
				sBuffer[1] = decStr;
				sBuffer = encryptedStrings;
				cIndex = 2;
				decStr = "";
				break;
			
			case 2:
				sBuffer[2] = decStr;
				sBuffer = encryptedStrings;
				cIndex = 3;
				decStr = "";
				break;
			
			case 3:
				sBuffer[3] = decStr;
				sBuffer = encryptedStrings;
				cIndex = 4;
				decStr = "";
				break;
			
			case 4:
				sBuffer[4] = decStr;
				sBuffer = encryptedStrings;
				cIndex = 5;
				decStr = "";
				break;
			
			case 5:
				sBuffer[5] = decStr;
				sBuffer = encryptedStrings;
				cIndex = 6;
				decStr = "";
				break;
			
			case 6:
				sBuffer[6] = decStr;
				sBuffer = encryptedStrings;
				cIndex = 7;
				decStr = "";
				break;
				
			case 7:
				sBuffer[7] = decStr;
				sBuffer = encryptedStrings;
				cIndex = 8;
				decStr = "";
				break;
				
			default:
				sBuffer[8] = decStr;
				sBuffer = encryptedStrings;
				cIndex = -1;
				decStr = "";
				break;
			}
			
		} while(cIndex != -1);
		
		decodedStrings = encryptedStrings;
	}

}
