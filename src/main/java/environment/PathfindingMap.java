package environment;

import java.util.ArrayDeque;

/**
 * Map that finds a route from a source to an end by breadth-first search.
 */
public class PathfindingMap extends Map {
	
	public PathfindingMap(int width, int height, MapApp app) {
		super(width, height, app);
	}
	
	/**
	* Breadth-first search over reachable cells, marking each cell taken from the queue with step.<br>
	* When end is taken, every cell of the route from source to end, both included, is set in path.
	* @param source {y,x} of the start cell
	* @param end {y,x} of the end cell
	*/ 
	public void pathfind(int[] source, int[] end) {
		//cell from which each queued cell was reached, null if not queued yet
		int[][][] previous = new int[width][height][];
		// Marks the source as queued, and its self-link ends the walk back below.
		previous[source[0]][source[1]] = source;
		ArrayDeque<int[]> queue = new ArrayDeque<int[]>();
		queue.add(source);
		while(!queue.isEmpty()) {
			int[] cell = queue.poll();
			step(cell[0], cell[1]);
			if(cell[0]==end[0] && cell[1]==end[1]) {
				//walk back from end to source
				path[source[0]][source[1]] = true;
				// Compares references: the chain ends at the very source array passed in, not at
				// an equal copy.
				for(int[] c = cell; c != source; c = previous[c[0]][c[1]]) {
					path[c[0]][c[1]] = true;
				}
				return;
			}
			//up, down, left, right
			for(int[] d : new int[][] {{-1,0},{1,0},{0,-1},{0,1}}) {
				int y = cell[0]+d[0], x = cell[1]+d[1];
				// No bounds check here, so cells on the outer edge must never be reachable.
				if(reachable[y][x] && previous[y][x]==null) {
					previous[y][x] = cell;
					queue.add(new int[] {y,x});
				}
			}
		}
	}
}
