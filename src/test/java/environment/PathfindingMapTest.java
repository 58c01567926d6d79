/*
 * Runs the app's search on a shown map and rebuilds the route from the drawn colours. It requires
 * one green cell as the source, one red cell, and a single unbranched chain between them. A second
 * test searches from a walled-in source and expects the source numbered, the end left at -1 and
 * nothing marked on the path.
 */
package environment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class PathfindingMapTest {
	
	private static final int[][] NEIGHBOURS = {{-1,0},{1,0},{0,-1},{0,1}};
	
	@Test
	void pathfindingNumbersTheSearchAndPaintsTheRouteCyan() {
		MapApp app = new MapApp();
		try {
			app.map.speed = 0;
			app.showMap();
			app.pathfinding();
			//sample each cell near its top edge, away from the step number drawn along its bottom
			BufferedImage image = app.drawMap();
			boolean[][] route = new boolean[40][30];
			int[] green = null, red = null;
			int greens = 0, reds = 0, routeCells = 0;
			for(int y=0; y<40; y++) {
				for(int x=0; x<30; x++) {
					// getRGB takes the horizontal pixel first, so the first grid index runs across
					// the image; with 20-pixel cells, cell (1,1) is sampled at pixel (30,23).
					Color c = new Color(image.getRGB(y*20+10, x*20+3));
					if(c.equals(Color.GREEN)) { green = new int[] {y,x}; greens++; }
					if(c.equals(Color.RED)) { red = new int[] {y,x}; reds++; }
					route[y][x] = c.equals(Color.GREEN) || c.equals(Color.RED) || c.equals(Color.CYAN);
					if(route[y][x]) routeCells++;
				}
			}
			assertEquals(1, greens);
			assertEquals(1, reds);
			assertEquals(0, app.map.visitingOrder[green[0]][green[1]]);
			//one unbroken route of open cells from green to red, with no branch
			for(int y=0; y<40; y++) {
				for(int x=0; x<30; x++) {
					if(!route[y][x]) continue;
					assertTrue(app.map.reachable[y][x], y+","+x);
					int linked = 0;
					for(int[] d : NEIGHBOURS) if(route[y+d[0]][x+d[1]]) linked++;
					boolean endOfRoute = Arrays.equals(green, new int[] {y,x}) || Arrays.equals(red, new int[] {y,x});
					// Ends touch one route cell and inner cells two, which still allows a loop
					// apart from the chain.
					assertEquals(endOfRoute ? 1 : 2, linked, y+","+x);
				}
			}
			int[] previous = green, cell = green;
			int walked = 1;
			// The walked <= routeCells guard stops a walk that circles, and ending with walked
			// equal to routeCells rules out any separate loop.
			while(!Arrays.equals(cell, red) && walked <= routeCells) {
				int[] next = null;
				for(int[] d : NEIGHBOURS) {
					int[] n = {cell[0]+d[0], cell[1]+d[1]};
					if(route[n[0]][n[1]] && !Arrays.equals(n, previous)) next = n;
				}
				assertNotNull(next);
				previous = cell;
				cell = next;
				walked++;
			}
			assertEquals(routeCells, walked);
		} finally {
			app.frame.dispose();
		}
	}
	
	@Test
	void pathfindLeavesPathEmptyWhenNoRouteExists() {
		MapApp app = new MapApp();
		try {
			PathfindingMap map = app.map;
			map.speed = 0;
			int[] end = map.getReachablesPoints().get(map.getReachablesPoints().size()-1);
			//wall the source in
			for(int[] d : NEIGHBOURS) map.reachable[1+d[0]][1+d[1]] = false;
			map.pathfind(new int[] {1,1}, end);
			assertEquals(0, map.visitingOrder[1][1]);
			assertEquals(-1, map.visitingOrder[end[0]][end[1]]);
			for(boolean[] column : map.path) {
				for(boolean onPath : column) assertFalse(onPath);
			}
		} finally {
			app.frame.dispose();
		}
	}
}
