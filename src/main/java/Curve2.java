/**
 * Tabulates a curve on an even grid: allocate sets the table size, start value and step, and
 * computeTable then fills each entry by linear interpolation in a histogram, storing spanX and
 * maxRadius as side results. allocate must run before computeTable, which reads values, offset and
 * step. computeTable reads PointLayer2.passCount and, when AppContext.toggled is set, writes it
 * back incremented.
 */
public class Curve2 {

	protected float[] values;
	protected float offset;
	protected float step;
	public double spanX;
	public double maxRadius;
	
	public float getStep() {
		return this.step;
	}
	
	public float getOffset() {
		return this.offset;
	}
	
	public float[] getValues() {
		return this.values;
	}

	/**
	 * Enforces at least 10 entries and a step of at least 0.1, so numSteps 4 with vStep 0.01 gives
	 * 10 entries spaced 0.1 apart.
	 */
	public void allocate(int numSteps, float vMin, float vStep) throws Exception {
		try {
			this.values = new float[Math.max(10, numSteps)];
			this.offset = vMin;
			this.step = Math.max(0.1f, vStep);
		}
		catch (Exception e) {
			ErrorLog.report(e);
			throw e;
		}
	}
	
	public void computeTable(float vMin, float[] fHist, float load, float histStep, float Fy, float blowCount) throws Exception {
		int passCount = PointLayer2.passCount;
		// internal helper vars
		double alpha = 0;
		double bNumerator, bDenominator, t, inverseStep; 
		float z0;
		int maxIndex;
		int index;
		double	zf;
		
		try {
			// spanX = 1000*Fy / (load*sqrt((1+0.01*blowCount)^2-1)), and maxRadius = sqrt(spanX^2
			// + 1e6*Fy^2/load^2).
			t = 1+0.01*blowCount;
			t = Math.sqrt(t*t-1);
			bNumerator = 1000.0*Fy;
			bDenominator = load*t;
			this.spanX = bNumerator/bDenominator;
			alpha = 1E6*(Fy*Fy)/(load*load);
			this.maxRadius = Math.sqrt((this.spanX*this.spanX)+alpha);
			inverseStep = 1.0/histStep;
			maxIndex = fHist.length-2;
			z0 = this.offset;
			
			for (int i = 0; i < this.values.length; i++) {
				this.values[i] = 0;
				// Each grid point z maps to radius sqrt(z^2+alpha); only radii at or beyond
				// maxRadius receive a histogram value, and the rest stay 0.
				t = Math.sqrt(z0*z0+alpha);
				// a non-zero pass count stops after the first entry
				if (passCount != 0) {
					break;
				}
				// zf=(t-vMin)/histStep splits into whole and fractional parts; zf=3.25 gives
				// 0.75*fHist[3]+0.25*fHist[4]. Limiting index to length-2 keeps index+1 inside the
				// array.
				if (t >= this.maxRadius) {
					bNumerator = t-vMin;
					zf = bNumerator*inverseStep;
					index = (int)(zf);
					bDenominator = zf-index;
					bNumerator = 1.0-bDenominator;
					if (index >= 0 && index <= maxIndex) {
						this.values[i] = (float)(bNumerator*fHist[index]+bDenominator*fHist[index+1]);
					}
				}
				z0 += step;
			}
		}
		catch (Exception e) {
			ErrorLog.report(e);
			throw e;
		}
		// Only the local copy changes inside the loop, so the shared count moves at most once per
		// call.
		if (AppContext.toggled) {
			passCount++;
			PointLayer2.passCount = passCount;
		}
	}
}
