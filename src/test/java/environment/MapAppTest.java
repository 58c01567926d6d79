/*
 * Checks that showing the map produces a 40 by 30 grid with a closed border. It also checks that
 * every open cell connects to cell (1,1), and that the drawn image colours an open and a closed
 * cell. A breadth-first walk over open neighbours counts the cells it reaches.
 */
package environment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;

import org.junit.jupiter.api.Test;

class MapAppTest {
	
	@Test
	void showMapCarvesAPerfectMazeAndDrawsIt() {
		MapApp app = new MapApp();
		try {
			app.showMap();
			boolean[][] open = app.map.reachable;
			assertTrue(open[1][1]);
			for(int y=0; y<40; y++) {
				for(int x=0; x<30; x++) {
					if(y==0 || x==0 || y==39 || x==29) assertFalse(open[y][x], y+","+x);
				}
			}
			//every open cell is reached from (1,1) through open neighbours
			boolean[][] seen = new boolean[40][30];
			seen[1][1] = true;
			ArrayDeque<int[]> queue = new ArrayDeque<int[]>();
			queue.add(new int[] {1,1});
			int reached = 0;
			while(!queue.isEmpty()) {
				int[] c = queue.poll();
				reached++;
				for(int[] d : new int[][] {{-1,0},{1,0},{0,-1},{0,1}}) {
					int y = c[0]+d[0], x = c[1]+d[1];
					if(open[y][x] && !seen[y][x]) {
						seen[y][x] = true;
						queue.add(new int[] {y,x});
					}
				}
			}
			// Equal counts mean the walk from (1,1) reached as many cells as the map lists as
			// reachable.
			assertEquals(531, app.map.getReachablesPoints().size());
			assertEquals(531, reached);
			BufferedImage image = app.drawMap();
			assertEquals(Color.WHITE.getRGB(), image.getRGB(1*20+10, 1*20+10));
			assertEquals(Color.BLACK.getRGB(), image.getRGB(0*20+10, 5*20+10));
		} finally {
			app.frame.dispose();
		}
	}
}
