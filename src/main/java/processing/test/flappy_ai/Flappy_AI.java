/*
 * A full-screen tap game: each draw() frame moves and draws a pipe pair, then the bird, then the
 * score and frame rate. setup() must fill the shared scale vector uni before building both
 * objects, since their field initialisers read it. The pipe sets the bird's score and collision
 * flag, and the bird resets on that flag in its own ver().
 */
package processing.test.flappy_ai;

import processing.core.PApplet;
import processing.core.PVector;

public class Flappy_AI extends PApplet{

Bird bird;
Tuberias tuberias;
/**
 * Scale factors relative to a 720x1280 layout; they stay zero until setup() sets them.
 */
PVector uni = new PVector(0,0); 
        
    class Tuberias{
            boolean puntodado=false;
            PVector tubvel= new PVector(-4*uni.x,0);
            PVector tubpos= new PVector(width,0);
            float separacion= height/2-50*uni.y;
            
            public void ver(){
                noStroke(); fill(0,255,0);
                rect(tubpos.x, 0, width/5, separacion);
                rect(tubpos.x, separacion+uni.y*200, width/5, height);
                tubpos.add(tubvel);
                // Scores once per pass, when the pipe's left edge is a quarter-width behind the
                // bird; puntodado blocks repeats until the pipe wraps.
                if((tubpos.x+width/4<=bird.pos.x) && !bird.muerto && !puntodado){ bird.puntos++; puntodado=true; }
                // Once fully off the left edge, the pipe wraps to the right with a new gap top in
                // [0, height-200*uni.y).
                if(tubpos.x<-width/5){ tubpos.x=width; separacion=random(height-uni.y*200); puntodado=false;}
                if((bird.pos.x > tubpos.x && bird.pos.x < tubpos.x+width/5 ) 
                        && ((bird.pos.y>0 && bird.pos.y<separacion) || (bird.pos.y>separacion+uni.y*200 && bird.pos.y< height)) )
                { bird.muerto=true;}
            }
        }
    
    class Bird{
        int puntos=0;
        boolean muerto=false;
        PVector vel = new PVector(0,0);
        PVector ac = new PVector(0,0.5f*uni.y);
        PVector pos = new PVector(width/4,height/2);

        public void ver(){
            // A collision found by tuberias.ver() this frame restarts the bird and pipe and clears the score.
            if(muerto){pos.y=height/2; tuberias.tubpos.x=width; puntos=0; muerto=false;}
            fill(0); ellipse(pos.x, pos.y, uni.x*20,uni.y*20);
            vel.add(ac);
            vel.limit(40*uni.y);
            pos.add(vel);
            if(pos.y>height){pos.set(width/4,height-uni.y*5); }
            if(pos.y<0){vel.set(0,0); pos.set(width/4,uni.x*5);}
        }
    }

@Override
public void setup(){
    uni.x=width/720f;
    uni.y=height/1280f; 
    bird= new Bird(); 
    tuberias=new Tuberias(); 
}

@Override
public void draw(){
    background(255);
    tuberias.ver(); 
    bird.ver();
    fill(0); textSize(100*uni.x); textAlign(CENTER); text(bird.puntos,width/2,140*uni.y);
    textSize(uni.x*20); text(frameRate,width-35*uni.x,uni.y*20);
}

@Override
public void mousePressed(){
    // Subtracting vel.y+14*uni.y leaves vel.y at exactly -14*uni.y, so each tap gives the same
    // lift whatever the prior speed.
    bird.vel.y-=bird.vel.y+14*uni.y;
}

@Override
public void settings(){
        fullScreen(P2D);
}
}
