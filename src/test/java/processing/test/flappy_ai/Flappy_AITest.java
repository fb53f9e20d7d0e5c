/*
 * Checks the game's physics, pipe scrolling, scoring and collision by calling setup, draw and
 * mousePressed directly on a Flappy_AI sketch. Each test gets a new sketch drawn into an
 * off-screen 1080 by 1920 buffer. Expected values are written in design units times the scale
 * factors ux and uy, which are read after setup.
 */
package processing.test.flappy_ai;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import processing.awt.PGraphicsJava2D;

public class Flappy_AITest {

Flappy_AI sketch = new Flappy_AI();
/**
 * Both factors come out as 1.5 at this size, so a design value of 4 means 6 pixels.
 */
float ux, uy;

    // Runs the sketch as Processing would, on an off-screen Java2D renderer of 1.5 times the design size.
    @Before
    public void start(){
        sketch.width=1080; sketch.height=1920;
        PGraphicsJava2D g = new PGraphicsJava2D();
        // beginDraw runs before setup and draw so that their drawing calls go into this buffer.
        g.setParent(sketch); g.setPrimary(false); g.setSize(1080, 1920); g.beginDraw();
        sketch.g=g;
        sketch.setup();
        ux=sketch.uni.x; uy=sketch.uni.y;
    }

    // Keeps the bird in the middle of the gap, with no speed, for one frame.
    void flyInGap(){
        // Zeroing the speed leaves gravity only one frame's nudge, so the bird stays inside the
        // gap and only the pipe moves.
        sketch.bird.pos.y=sketch.tuberias.separacion+100*uy; sketch.bird.vel.set(0,0);
        sketch.draw();
    }

    @Test
    public void setupScalesTheDesignAndPlacesBirdAndPipe(){
        assertEquals(1.5f, ux, 0); assertEquals(1.5f, uy, 0);
        assertEquals(270, sketch.bird.pos.x, 0); assertEquals(960, sketch.bird.pos.y, 0);
        assertEquals(1080, sketch.tuberias.tubpos.x, 0);
        assertEquals(960-50*uy, sketch.tuberias.separacion, 0);
    }

    @Test
    public void gravitySpeedCapFloorAndTop(){
        sketch.draw();
        // From rest, gravity adds 0.5*uy = 0.75 to the speed, and the position uses the new speed,
        // giving 960.75.
        assertEquals(0.5f*uy, sketch.bird.vel.y, 1e-4); assertEquals(960+0.5f*uy, sketch.bird.pos.y, 1e-4);
        sketch.bird.vel.y=100; sketch.draw();
        assertEquals(40*uy, sketch.bird.vel.y, 1e-4);
        sketch.bird.pos.y=1910; sketch.draw();
        // At 1910 the bird would pass the floor, so it is held 5*uy = 7.5 above 1920.
        assertEquals(1920-5*uy, sketch.bird.pos.y, 1e-4);
        sketch.bird.pos.y=10; sketch.bird.vel.y=-30; sketch.draw();
        assertEquals(0, sketch.bird.vel.y, 0); assertEquals(5*uy, sketch.bird.pos.y, 1e-4);
    }

    @Test
    public void everyTapGivesTheSameJump(){
        sketch.bird.vel.y=20; sketch.mousePressed();
        // The jump replaces the speed instead of adding to it, so both starting speeds end at -21.
        assertEquals(-14*uy, sketch.bird.vel.y, 1e-4);
        sketch.bird.vel.y=-30; sketch.mousePressed();
        assertEquals(-14*uy, sketch.bird.vel.y, 1e-4);
    }

    @Test
    public void pipeScrollsAndComesBackWithANewGap(){
        flyInGap();
        assertEquals(1080-4*ux, sketch.tuberias.tubpos.x, 1e-4);
        for(int i=0; i<50; i++){
            // Putting the pipe at -1080/5 makes the next frame send it back to the right edge with
            // a new gap top.
            sketch.tuberias.tubpos.x=-1080/5f; flyInGap();
            assertEquals(1080, sketch.tuberias.tubpos.x, 0);
            float top=sketch.tuberias.separacion;
            assertTrue(top>=0 && top<1920-200*uy);
        }
    }

    @Test
    public void onePointForEachPassOfThePipe(){
        // The pipe moves 6 a frame: it passes the bird on frame 180, comes back on frame 217 and passes again on 397.
        java.util.List<Integer> scored=new java.util.ArrayList<>();
        for(int frame=1; frame<=400; frame++){
            int before=sketch.bird.puntos; flyInGap();
            if(sketch.bird.puntos!=before) scored.add(frame);
        }
        // Exactly two scoring frames means each pass adds one point, not one per frame.
        assertEquals(java.util.List.of(180, 397), scored);
        assertEquals(2, sketch.bird.puntos);
    }

    @Test
    public void hittingThePipeRestartsTheRound(){
        sketch.bird.puntos=3;
        // Height 100 is above the gap top of 960 - 75 = 885, so this frame is a hit.
        sketch.tuberias.tubpos.x=260; sketch.bird.pos.y=100;
        sketch.draw();
        assertEquals(0, sketch.bird.puntos);
        // After the reset the bird starts again from 960 and the same frame has already applied
        // one step of gravity.
        assertEquals(960+0.5f*uy, sketch.bird.pos.y, 1e-4);
        assertEquals(1080, sketch.tuberias.tubpos.x, 0);
    }
}
