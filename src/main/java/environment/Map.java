package environment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

/**
 * Grid of cells indexed [y][x], where the first index runs to width and the second to height.
 * Subclasses read reachable, visitingOrder and path to pathfind and draw.
 */
public abstract class Map {
	protected final int width;
	protected final int height;
	//boolean true if accessible, false if not
	protected final boolean[][] reachable;
	private ArrayList<int []> reachablePoints;
	//-1 if point not visited, else contains step number
	protected final Integer[][] visitingOrder;
	//true if the cell is part of the found path
	protected final boolean[][] path;
	private int step;
	//for DFS generation
	protected Random random;
	//to update the GUI while doing pathfinding
	protected MapApp app;
	//time to sleep between each step (in ms)
	protected int speed;
	
	/**
	 * The maze is carved during construction, so a subclass constructor runs only after DFS has
	 * finished.
	 */
	public Map(int width, int height, MapApp app) {
		this.app = app;
		this.speed=10; //milliseconds
		
		this.height = height; this.width = width;
		this.step = 0;
		this.reachable = new boolean[width][height];
		for(boolean[] r : reachable) {
			Arrays.fill(r, false);
		}
		this.reachablePoints=null;
		this.visitingOrder = new Integer[width][height];
		for(Integer[] r : visitingOrder) {
			Arrays.fill(r, -1);
		}
		this.path = new boolean[width][height];
		for(boolean[] r : path) {
			Arrays.fill(r, false);
		}
		
		this.random = new Random();
		random.setSeed(System.currentTimeMillis());
		//DFS generation of maze
		DFS(1, 1);
	}
	
	/*
	 * Recursive maze generation :
	 * When a cell is visited :
	 * Mark it as reachable
	 * Get possible next cells (while DFSneighborhood != [] , DFS on one of them)
	 * Make a random one accessible as well as the wall between y,x and this new point
	 * Repeat recursively 
	 */
	private void DFS(int y, int x) {
		// Carving cells sit on odd coordinates two apart; the cell between them is opened in the
		// loop below.
		reachable[y][x] = true;
		// The list is rebuilt after each recursive call because that call may have made other
		// neighbours reachable.
		ArrayList<Integer[]> neighbors = getDFSNeighborhood(y,x);
		while(!neighbors.isEmpty()) {
			Integer[] next = neighbors.get(random.nextInt(neighbors.size()));
			// next holds -2, 0 or 2, so halving it opens the wall cell midway between the two
			// cells.
			reachable[y+ next[0]/2][x+ next[1]/2]=true;
			// Recursion depth grows with the number of carved cells, so very large grids may
			// overflow the stack.
			DFS(y+next[0], x+next[1]);
			neighbors = getDFSNeighborhood(y,x);
		}
	}
	
	private ArrayList<Integer[]> getDFSNeighborhood(int y, int x){
		ArrayList<Integer[]> neighbors = new ArrayList<Integer[]>();
		//Not outside boundaries, and no access already generated
		if(y-2>0 && !reachable[y-2][x]) neighbors.add(new Integer[] {-2,0});
		// The bounds keep the outer ring of cells as walls; the first index is checked against
		// width, matching the [width][height] arrays.
		if(y+2<width-1 && !reachable[y+2][x]) neighbors.add(new Integer[] {2,0});
		if(x-2>0 && !reachable[y][x-2]) neighbors.add(new Integer[] {0,-2});
		if(x+2<height-1 && !reachable[y][x+2]) neighbors.add(new Integer[] {0,2});
		return neighbors;
	}
	
	/**
	* return an arraylist of values corresponding to reachable cells.<br>
	* Use this for source and destination points for testing pathfinding algorithms (they must be on reachable cells)
	* @return an ArrayList of reachable points coordinates ({y,x})
	*/ 
	public ArrayList<int[]> getReachablesPoints(){
		// The list is built once and returned by reference, so a caller's removal changes later
		// results.
		if(reachablePoints==null) {
			reachablePoints = new ArrayList<int[]>();
			for(int y=0; y<reachable.length; y++) {
				for(int x=0; x<reachable[0].length; x++) {
					if(reachable[y][x]) reachablePoints.add(new int[] {y,x});
				}
			}
		}
		return reachablePoints;
	}
	
	/**
	* Mark the cell as visited. You MUST do that when pathfinding so that the app can refresh the map
	* @param y y of visited node
	* @param x x of visited node
	*/ 
	protected void step(int y, int x) {
		// A cell visited twice keeps only its latest step number.
		visitingOrder[y][x]=step;
		step++;
		// An interruption is swallowed and the step carries on without the pause.
		try { Thread.sleep(speed); } catch (InterruptedException e) { } //Wait in milliseconds
		app.refreshMap();
	}
}
