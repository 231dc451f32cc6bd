/*
 * Demonstrates a genetic algorithm for graph colouring on three screens. initGraph shows the best
 * individual of a fresh population. StepByStep walks one generation at a time through selection,
 * order crossover and mutation, driven by next_step and the menu's next item. Through runs Solve
 * repeatedly on a worker thread and posts each result to the UI thread via progressBarHandler. The
 * worker and the UI both use the population, parent, offspring, cp, best and time fields, so the
 * back item stops and joins the worker before it rebuilds any screen. Each screen change calls
 * setContentView, so views are looked up again afterwards.
 */
package com.example.genalg;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

public class GraphExample extends Activity {
	private Handler progressBarHandler = new Handler();
	private GraphPopulation population;
	private GraphIndividual parent1, parent2, offspring;
	/**
	 * next_step is 1 for selection, 2 for crossover and 3 for mutation; progress_start is the best
	 * fitness when Through began, progress is Solve's latest result, and best is the highest
	 * fitness of an accepted offspring.
	 */
	private int next_step, progress_start, progress, best;
	/**
	 * cp holds the two crossover cut points, and mp holds what Mutation returned, where an mp[0]
	 * of -1 is treated as no mutation.
	 */
	private int[] cp, mp;
	private long start_time, time=0;
	// running is read by the Through worker and cleared from the menu.
	private volatile boolean running = false;
	private boolean menu_next_enabled = false, menu_back_enabled = false;
	private Thread worker;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("Genetikus algoritmus");
		setContentView(R.layout.graph_example);
		initGraph();
  	}
  	public void initGraph() {
		population = new GraphPopulation(6);
		GraphIndividual g = population.Best();
		TextView individual_code_text = findViewById(R.id.individual_code_text);
		individual_code_text.setText(String.format(getResources().
			    getString(R.string.individual_code), g));
		TextView finess_text = findViewById(R.id.finess_text);
		finess_text.setText(Html.fromHtml(String.format(getResources().
		    getString(R.string.fitness), g.getFitness())));
		((Graph)findViewById(R.id.graph)).setGraph(g);
  	}
  	@Override
  	public boolean onCreateOptionsMenu(Menu menu) {
  		MenuInflater inflater = getMenuInflater();
  		inflater.inflate(R.menu.main, menu);
  		return true;
  	}
  	@Override
  	public boolean onPrepareOptionsMenu(Menu menu) {
  		// The flags are read only here, so each change to them is followed by
  		// invalidateOptionsMenu to rebuild the menu; the third item is always hidden.
  		menu.getItem(0).setVisible(menu_next_enabled);
  		menu.getItem(1).setEnabled(menu_back_enabled);
  		menu.getItem(2).setVisible(false);
  		return true;
  	}
  	@Override
  	public boolean onOptionsItemSelected(MenuItem item) {
  	    switch (item.getItemId()) {
  	    case R.id.menu_next:
  	    	NextStep();
  	    	break;
  	    case R.id.menu_back:
  	    	// Clearing running ends the Through worker's Solve loop; once the worker has ended, its
  	    	// pending updates are dropped so that they cannot replace the overview.
  	    	running = false;
  	    	if (worker != null) try { worker.join(); } catch (InterruptedException e) {}
  	    	progressBarHandler.removeCallbacksAndMessages(null);
  	    	// The overview layout and a new population replace whatever screen was showing, and
  	    	// both menu items are switched off.
  	    	setContentView(R.layout.graph_example); 	
			initGraph();
			menu_next_enabled = false;
			menu_back_enabled = false;
			invalidateOptionsMenu();
  	        break;
  	    case R.id.menu_quit:
  	        finish();
  	        break;
  	    default:
  	    	return super.onOptionsItemSelected(item);
  	    }
  	    return true;
  	}
  	public void setOrderText(int id, GraphIndividual g) {
		// The second and third slots stay empty, so the whole order fills the first slot of the format.
		String s1 = ""; 
		for (int i=0; i<g.getSize(); i++) {
			s1 +=  g.getNode(i);
			if (i != g.getSize()-1) s1 += ", "; 
		}
		((TextView)findViewById(id)).setText(Html.fromHtml(String.format(
				getResources().getString(R.string.order), 
				s1, "", "")));		
  	}
  	public void setSplitOrderText(int id, GraphIndividual g) {
  		String s1 = "", s2 = "",  s3 = "";
		// split the order at the crossover points
		for (int i=0; i<g.getSize(); i++) {
			// Positions below cp[0] go to the first slot and those below cp[1] to the second, each
			// with a trailing comma so that the slots read as one list; with 5 nodes and cp {1,3},
			// the slots hold 1, 2 and 2 entries.
			if (i<cp[0]) 
				s1 +=  g.getNode(i)+", ";
			else if (i<cp[1]) 
				s2 += g.getNode(i)+", ";
			else { 
				s3 += g.getNode(i);
				if (i != g.getSize()-1) s3 += ", "; 					
				}
		}
		((TextView)findViewById(id)).setText(Html.fromHtml(String.format(
				getResources().getString(R.string.order), 
				s1, s2, s3)));		
  	}
  	public void setFitnessText(int id, int v) {
		((TextView)findViewById(id)).setText(Html.fromHtml(
				String.format(getResources().getString(R.string.fitness), v)));
  	}
  	/**
  	 * Index 0 and 1 label the parents, 2 the offspring, and 3 and 4 the offspring before and after
  	 * mutation, as the callers below use them.
  	 */
  	public void setTitleText(int id, int v) {
		((TextView)findViewById(id)).setText(
				getResources().getStringArray(R.array.individual_text)[v]);  		
  	}
  	public void StepByStep(View v) {
  		menu_back_enabled = true;
  		invalidateOptionsMenu();
		population = new GraphPopulation(11);	
		setContentView(R.layout.graph_step_by_step);
		offspring = population.Best();
		// If the best individual already has maximum fitness it is only shown and next is not
		// enabled; otherwise the first selection runs at once.
		if (offspring.getFitness() >= population.getMaxFitness()) {
			System.out.println(offspring.getFitness());
			((Graph)findViewById(R.id.graph1)).setGraph(offspring);	
		} else {
			menu_next_enabled = true;
			invalidateOptionsMenu();			
	  		next_step = 1;
	  		NextStep();
		}
	}
  	private void NextStep() {
  		switch (next_step) {
  		case 1: 
  			NextSelection();
  			next_step = 2;
  			break;
  		case 2: 
  			NextOrderCrossover();
  			// Without a mutation the mutation screen has nothing to show, so the cycle goes back
  			// to selection.
  			next_step = mp[0]==-1? 1: 3;
  			break;
   		case 3: 
  			NextMutation();
  			next_step = 1;
  			break;
  		}
  		// StepByStep sets offspring before the first step, so this check is valid from the first
  		// call; once the offspring reaches the maximum fitness, next is hidden.
  		if (offspring.getFitness() >= population.getMaxFitness()) {
  			menu_next_enabled = false;
  	  		invalidateOptionsMenu();
  		}  	
  	}
  	private void NextSelection() {
		parent1 = population.Selection();  
		parent2 = population.Selection();
		setContentView(R.layout.graph_step_by_step);
		((Graph)findViewById(R.id.graph1)).setGraph(parent1);	
		((Graph)findViewById(R.id.graph2)).setGraph(parent2);	
		setTitleText(R.id.title1, 0);
		setTitleText(R.id.title2, 1);
		setFitnessText(R.id.fitness1, parent1.getFitness());
		setFitnessText(R.id.fitness2, parent2.getFitness());
		setOrderText(R.id.sorrend1, parent1);
		setOrderText(R.id.sorrend2, parent2);
		((TextView)findViewById(R.id.population_info)).setText(Html.fromHtml(
			getResources().getStringArray(R.array.steps)[0]+ ". "+
			    String.format(getResources().getString(R.string.population_size), population.size())));
  	}
  	private void NextOrderCrossover() {
		cp = population.CrossoverPoints();
		offspring = population.OrderCrossover(parent1, parent2, cp);
		// The mutation is applied here, before the offspring is added, so the crossover screen
		// shows the pre-mutation copy when one happened and NextMutation later shows the change.
		mp = population.Mutation(offspring);
		population.Add(offspring);
		setContentView(R.layout.graph_step_by_step);
		((Graph)findViewById(R.id.graph1)).setGraph(parent1);	
		((Graph)findViewById(R.id.graph2)).setGraph(parent2);	
		if (mp[0] == -1)
			((Graph)findViewById(R.id.graph3)).setGraph(offspring);	
		else 
			((Graph)findViewById(R.id.graph3)).setGraph(
					offspring.getGraphBeforeMutation());	
		setTitleText(R.id.title1, 0);
		setTitleText(R.id.title2, 1);
		setTitleText(R.id.title3, 2);
		setFitnessText(R.id.fitness1, parent1.getFitness());
		setFitnessText(R.id.fitness2, parent2.getFitness());
		setFitnessText(R.id.fitness3, offspring.getFitness());
		// Only parent1 and the offspring are split at the cut points, while parent2 is shown as a
		// plain list.
		setSplitOrderText(R.id.sorrend1, parent1);
		setOrderText(R.id.sorrend2, parent2);
		setSplitOrderText(R.id.sorrend3, offspring);
		((TextView)findViewById(R.id.population_info)).setText(Html.fromHtml(
			getResources().getStringArray(R.array.steps)[1]+ ". "+
			    String.format(getResources().getString(R.string.population_size), population.size())));
  	}
  	private void NextMutation() {
  		// With no mutation nothing changes, and the crossover screen stays.
  		if (mp[0] != -1) {
  			setContentView(R.layout.graph_step_by_step);
  			((Graph)findViewById(R.id.graph1)).setGraph(offspring.getGraphBeforeMutation());	
  			((Graph)findViewById(R.id.graph2)).setGraph(offspring);
  			setFitnessText(R.id.fitness1, offspring.getFitnessBeforeMutation());
  			setFitnessText(R.id.fitness2, offspring.getFitness());  			
  			setTitleText(R.id.title1, 3);
  			setTitleText(R.id.title2, 4);
  			setOrderText(R.id.sorrend1, offspring.getGraphBeforeMutation()); 
  			setOrderText(R.id.sorrend2, offspring);
			((TextView)findViewById(R.id.population_info)).setText(Html.fromHtml(
					getResources().getStringArray(R.array.steps)[2]+ ". "+
					    String.format(getResources().getString(R.string.population_size), population.size())));
		}	
  	}
  	
  	public void Through(View v) {
  		population = new GraphPopulation(9);
  		setContentView(R.layout.graph_through);
  		menu_back_enabled = true;
  		invalidateOptionsMenu();
  		offspring = population.Best();
  		progress_start = offspring.getFitness();
  		((ProgressBar)findViewById(R.id.progress_bar)).setMax(population.getMaxFitness()-progress_start);
  		((ProgressBar)findViewById(R.id.progress_bar)).setProgress(0);
  		best = progress = progress_start;
  		start_time = System.currentTimeMillis();
  		((Graph)findViewById(R.id.graph)).setGraph(offspring);	
  		running = true;
  	    worker = new Thread(new Runnable() {
  	      public void run() {
  	        // The loop ends when Solve reports the maximum fitness or when running is cleared,
  	        // either by Solve after its limit or by the back item.
  	        while (progress < population.getMaxFitness() && running) {
  	          progress = Solve();
  	          // The update shows this Solve's result, as the worker changes these fields again.
  	          final GraphIndividual shown = offspring;
  	          final int shown_progress = progress, shown_best = best, shown_size = population.size();
  	          final long shown_time = time;
  	          progressBarHandler.post(new Runnable() {
  	            public void run() {
  	            	// shown_time/1000 is long division before the float cast, so 2750 ms shows as 2.0.
  	            	setContentView(R.layout.graph_through);
  	            	((ProgressBar)findViewById(R.id.progress_bar)).setMax(population.getMaxFitness()-progress_start);
  	            	((ProgressBar)findViewById(R.id.progress_bar)).setProgress(shown_progress-progress_start);
  	            	((Graph)findViewById(R.id.graph)).setGraph(shown);
  	            	((TextView)findViewById(R.id.time)).setText(
  	            			Html.fromHtml(String.format(
  	            					getResources().getString(R.string.time), (float)(shown_time/1000))));
  	          		((TextView)findViewById(R.id.population_size)).setText(
  	          				Html.fromHtml(String.format(
  	          						getResources().getString(R.string.population_size), shown_size)));
  	          		((TextView)findViewById(R.id.fitness_per_maxfitness)).setText(
  	          				Html.fromHtml(String.format(
  	          						getResources().getString(R.string.fitness), shown_best)));
  	            }
  	          });
  	        }
  	      }
  	    });
  	    worker.start();
  		
  	}
  	// Runs generations until a better offspring is added, a solution is found or 5 seconds pass.
  	public int Solve() {
  		// An already solved population returns at once without changing best or offspring.
  		if (population.Best().getFitness() == population.getMaxFitness())
  			return population.Best().getFitness();
  		do { 	  		
  	  		parent1 = population.Selection();  
  			// parent2 is drawn again until its order differs from parent1's.
  			do parent2 = population.Selection();
  			while (parent1.equals(parent2));
  			cp = population.CrossoverPoints();
  			offspring = population.OrderCrossover(parent1, parent2, cp);
  			population.Mutation(offspring);
  	  		// Only an offspring that Add accepts and that matches or beats best ends the call
  	  		// early, and this return skips the timer update.
  	  		if (population.Add(offspring) && best <= offspring.getFitness()) {
  	  			best = offspring.getFitness();
  	  			return best;  			
  	  		}	
  	  		// time is measured from the start_time set in Through, so the 5-second limit covers
  	  		// the whole run rather than each call.
  	  		time = System.currentTimeMillis()-start_time;
  		} while (offspring.getFitness()<population.getMaxFitness() && time < 5000 && running);
  		// Clearing running here makes the worker loop stop after it posts this result; if no
  		// solution was found, the shown offspring becomes the population's best.
  		running = false;
  		if (offspring.getFitness() < population.getMaxFitness()) offspring = population.Best();
  		return offspring.getFitness();  			
  	}
  	
}
