/**
 * Angle-by-distance grid of cells with fixed bin centers; accumulate spreads each sample over
 * three angle bins and up to five distance bins, weighting each cell by distance closeness and
 * squared angle cosine.
 */
public class SemblanceGrid {
	
	public double offsetX, offsetY, angleStep;
	final GridOwner owner;
	public int angleCount;
	public double maxDistance,distanceStep;
	public int distanceCount;
	public GridCell[][] cells;
	
	public void accumulate(double distance, double angle, double offset, double amp) {
		try {
			distance = Math.max(distance, 0.001);
		    // With step 10, a distance of 37 gives index 3 and bins 1 to 5; a distance far past
		    // the grid makes d1 smaller than d0, so nothing is added.
		    int distIndex = (int)(distance/distanceStep);
		    int d0 = Math.max(0, distIndex-2);
		    int d1 = Math.min(distanceCount-1, distIndex+2);
		    int y,a;
		    // bring the angle into [0, PI]
		    while(angle < 0) 
		    	angle += Math.PI;
		    while(angle > Math.PI) 
		    	angle -= Math.PI;
		    int angleIndex = (int)(angle/angleStep);
		
		    for(a=angleIndex-1; a<=angleIndex+1; a++) {
		    	// wrap the angle index around the grid
		    	int actualAngle = a;
		    	if(actualAngle < 0)
		    		actualAngle += angleCount;
		    	else if(actualAngle >= angleCount)
		    		actualAngle -= angleCount;
		    	
		    	for(y=d0; y<=d1; y++) {
		    		GridCell cell = cells[actualAngle][y];
		    	    // The weight is step/(step + gap), squared; with step 10 and a cell centered
		    	    // at 35, a distance of 37 gives about 0.694.
		    	    double dweight = distanceStep/(distanceStep + Math.abs(distance-cell.distance));
		    	    dweight *= dweight;
		    	    double cosine = Math.cos(angle - cell.angle);
		    		cell.add(distance, offset,(cosine*cosine)*amp*dweight);
		    	}
		    }
		} catch(Exception ex) {
			ErrorLog.log(ex);
		}
	}
	
	public SemblanceGrid(GridOwner owner, double maxDist, double distIncr, int aCount) {
		this.owner = owner;
		try {
			// Enforces at least 10 angle bins over [0, PI], a step of at least 10 and at least 10
			// distance bins.
			angleCount = Math.max(aCount, 10);
			angleStep = Math.PI/angleCount;
			distanceStep = Math.max(distIncr, 10);
			maxDistance = Math.max(maxDist, 10*distanceStep);
			distanceCount = (int)(maxDistance/distanceStep);
			// The count is capped at 50 by widening the step; for example, 1000 with step 10
			// becomes 50 bins of 20.
			if(distanceCount > 50) {
				distanceCount = 50;
				distanceStep = maxDistance/distanceCount;
			}
			cells = new GridCell[angleCount][distanceCount];
			for(int a=0; a<angleCount; a++)
				for(int y=0; y<distanceCount; y++) {
					cells[a][y]=new GridCell(owner);
					cells[a][y].angle = 0.5*angleStep + a*angleStep;
					cells[a][y].distance = 0.5*distanceStep + y*distanceStep;
			}
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}
}
