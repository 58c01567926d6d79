/*
 * Builds a Swing window that draws the maze as 20-pixel colored squares and runs a pathfinding
 * demo on it. The constructor sizes the grid from the window resolution and builds the
 * PathfindingMap, which calls refreshMap after each visited cell. showMap must run before
 * pathfinding so reachable cells are whitened and the label showing the shared canvas is on
 * screen; every redraw paints into that same image.
 */
package environment;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Random;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class MapApp {
	public static final int width_resolution = 800;
	public static final int heigth_resolution = 600;
	public static final int pixelsPerCell = 20;
	
	public final JFrame frame;
	public final PathfindingMap map;
	public Random random; 
	private final Color[][] layout;
	private final BufferedImage canvas;
	private final int width;
	private final int height;

	public static void main(String args[]) {
		MapApp app = new MapApp();
		app.showMap();
		app.pathfinding();
	}

	public MapApp() {

		this.random = new Random();
		
		this.frame = new JFrame("Pathfinding");
		this.frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		this.frame.setSize(width_resolution, heigth_resolution);
		
		canvas = new BufferedImage(width_resolution, heigth_resolution, 
				BufferedImage.TYPE_INT_RGB);
		// 800/20 gives 40 cells for the first index and 600/20 gives 30 for the second, so the
		// first index runs horizontally.
		this.width = width_resolution/pixelsPerCell;
		this.height = heigth_resolution/pixelsPerCell;
		this.layout = new Color[width][height];
		for(Color[] c : layout) {
			Arrays.fill(c, Color.BLACK);
		}
		
		this.map = new PathfindingMap(width, height, this);
	}

	public void showMap() {
		initLayout();
		frame.getContentPane().add(new JLabel(new ImageIcon(drawMap())), BorderLayout.CENTER);
		frame.setVisible(true);
	}
	
	public void refreshMap() {
		drawMap();
		frame.repaint();
	}


	public BufferedImage drawMap() {
		Graphics2D g = canvas.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
			for(int y=0; y<width; y++) {
				for(int x=0; x<height; x++) {
					// Only white cells turn cyan, so the green source and red end keep their
					// colors.
					if(map.path[y][x] && layout[y][x]==Color.WHITE) {
						layout[y][x]=Color.CYAN;
					}
					g.setColor(layout[y][x]);
					g.fill(new Rectangle2D.Double(y*pixelsPerCell,x*pixelsPerCell,
							pixelsPerCell,pixelsPerCell));
					if(map.visitingOrder[y][x]!=-1) { //print step number
						g.setPaint(Color.BLACK);
						g.setFont(new Font("SansSerif", Font.BOLD, 7));
						// The baseline sits at the cell's bottom edge, so the number is drawn
						// inside the square above it.
						g.drawString(map.visitingOrder[y][x].toString(), 
								y*pixelsPerCell, (x+1)*pixelsPerCell); 
					}
				}
			}
		g.dispose();
		return canvas;
	}

	private void initLayout() {
		for(int y=0; y<width; y++) {
			for(int x=0; x<height; x++) {
				if(map.reachable[y][x]) layout[y][x]=Color.WHITE;
			}
		}
	}
	
	/*
	 * pathfinding test implementation:
	 * source and destination points are chosen randomly in map.getReachablesPoints() , set to green and red, respectively
	 */
	public void pathfinding() {
		// remove takes the source out of the map's cached list, so the end picked next is always a
		// different cell.
		int[] source = map.getReachablesPoints().remove(random.nextInt(map.getReachablesPoints().size()));
		int[] end = map.getReachablesPoints().get(random.nextInt(map.getReachablesPoints().size()));
		layout[source[0]][source[1]]=Color.GREEN;
		layout[end[0]][end[1]]=Color.RED;
		// Blocks while the map steps through cells, each step sleeping and redrawing.
		map.pathfind(source, end);
		refreshMap();
	}
}
