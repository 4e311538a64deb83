import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * Main menu screen handler
 * Handles title screen, start menu, submenus, and UI rendering
 * Controlled by KissKiss_N240_320, uses GameCanvas for gameplay.
 */
public final class MenuCanvas extends Canvas {

		/**
		 * Reference to parent MIDlet
		 */
		private KissKiss_N240_320 app;

		/**
		 * Menu items for main menu
		 */
		private String[] menuItems;

		/**
		 * Menu items for pause menu during gameplay
		 */
		private String[] pauseItems;

		/**
		 * Constructor
		 * Initializes menu items and stores reference to main app.
		 *
		 * @param kissApp Reference to main MIDlet
		 */
		public MenuCanvas(KissKiss_N240_320 kissApp) {
				// Item order in both arrays must match the selectedItem cases in keyPressed. Main
				// menu index 2 is rewritten to show the current sound setting.
				app = kissApp;

				// Main menu options
				menuItems = new String[]{"Start Game", "Instructions", "Sound Off", "Top Score", "Global Scorecard", "About Zentora", "Exit"};

				// Pause menu options (shown during gameplay)
				pauseItems = new String[]{"Save Score & Quit", "Continue", "New Game", "Main Menu", "Exit"};
		}

		/**
		 * Called when the canvas becomes visible.
		 * Resumes background music if it was paused.
		 */
		public final void showNotify() {
				try {
						// Resume music if it was playing before pause
						if (app.resumeMusic != 0) {
								app.resumeMusic = 0;
								app.introPlayer.start();
						}
				} catch (MediaException e) {
						e.printStackTrace();
				}
				app.paused = true;
		}

		/**
		 * Called when the canvas becomes hidden.
		 * Pauses background music when the application goes to background.
		 */
		public final void hideNotify() {
				if (app.introPlayer != null) {
						// Pause intro music when canvas is hidden
						if (app.introPlayer.getState() == Player.STARTED) {
								try {
										app.introPlayer.stop();
										// Remember that we paused music so we can resume it later
										if (app.soundOn == 0) {
												app.resumeMusic = 1;
										}
								} catch (MediaException e) {
										e.printStackTrace();
								}
						}
						// Runs only when a player exists, so with a null introPlayer paused stays
						// true after hiding.
						app.paused = false;
				}
		}

		/**
		 * Paints the main menu screen
		 *
		 * @param g Graphics context for drawing
		 */
		public final void paint(Graphics g) {
				// Handle different game states
				switch (KissKiss_N240_320.screenState) {

						case -1:    // Start state
								// Draw the loading screen
								g.setColor(255, 255, 255); // White
								g.fillRect(0, 0, app.screenWidth, app.screenHeight);
								g.drawImage(app.loadingImage, 120, 126, Graphics.HCENTER | Graphics.VCENTER); // Loading graphic

								g.setColor(0, 0, 0); // Black
								g.drawRect(60, 249, 122, 9); // Progress bar outline

								g.setColor(255, 0, 0); // Red
								// Fill width 0..120 stays inside the 122 px outline drawn above.
								g.fillRect(61, 250, app.loadProgress, 8); // Progress bar fill
								// Grows 2 px per paint, so the bar passes 120 after 61 paints,
								// about 4.9 s at one repaint per 80 ms.
								app.loadProgress += 2;
								// When loading complete, move on
								if (app.loadProgress > 120) {
										app.repaintMode = 0;
										KissKiss_N240_320.screenState = 1111; // Sound prompt
										app.loadProgress = 0;
								}
								return;

						case 0:   // Intro state
								// Start intro music if not muted
								if (app.soundOn == 0) {
										try {
												app.introPlayer.start();
										} catch (Exception ignored) {
										}
								}
								// Draw intro background
								g.setColor(0, 0, 0);
								g.fillRect(0, 0, app.screenWidth, app.screenHeight);
								g.drawImage(app.introBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
								return;

						case 1:    // Main menu
								drawBackground(g);

								// Draw the game title
								g.drawImage(app.menuTitle, 120, 320, Graphics.HCENTER | Graphics.BOTTOM); // Center bottom

								// Draw the menu items
								drawMenuItems(g, menuItems, app.selectedItem);
								return;

						case 11:    // Instructions
								drawBackground(g);
								app.drawHeader(g, 36, 83);

								app.textRenderer.setFont(app.menuNormalImage, 1);
								app.textRenderer.drawText(g, "Instruction", 95, 86);

								app.drawScrollingList(g, app.textLines, app.scrollOffset);
								return;

						case 13:    // Top scores screen
								// Draw background
								g.drawImage(app.menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);

								g.setColor(255, 0, 0);
								g.fillRect(69, 105, 114, 15);

								g.setColor(75, 68, 55);
								g.fillRect(69, 120, 114, 15);

								g.setColor(255, 255, 255);
								g.fillRect(69, 135, 114, 90);

								g.setColor(255, 0, 0);
								g.fillRect(69, 225, 114, 15);

								// Draw black borders around elements
								g.setColor(0, 0, 0);
								g.drawRect(69, 105, 114, 135);
								g.drawRect(68, 104, 116, 137);
								g.fillRect(69, 120, 114, 2); // Separator line
								g.fillRect(69, 135, 114, 2); // Separator line
								g.fillRect(69, 225, 114, 2); // Separator line
								g.fillRect(129, 120, 2, 120); // Vertical divider

								// Draw the score table entries
								app.textRenderer.setFont(app.helpHighlightImage, 2);
								for (int i = 0; i < 5; i++) { // Draw top 5 scores
										// Rows land at y 142, 159, 176, 193 and 210, inside the
										// white area from 135 to 225.
										app.textRenderer.drawText(g, "" + app.topScores[i], 156, 82 + i * 17 + 60);
								}
								for (int i = 0; i < 5; i++) { // Draw player names
										app.textRenderer.drawText(g, app.topNames[i], 104, 82 + i * 17 + 60);
								}

								app.textRenderer.setFont(app.menuNormalImage, 1);
								app.textRenderer.drawText(g, "Name", 93, 124);
								app.textRenderer.drawText(g, "Score", 157, 124);

								// Draw the table title
								app.textRenderer.setFont(app.menuNormalImage, 1);
								app.textRenderer.drawText(g, "TOP 5", app.screenWidth / 2 - 10, 108); // Centered

								// Draw menu header
								app.drawHeader(g, 68, 83);
								app.textRenderer.drawText(g, "Top Score", 128, 86);
								return;

						case 14:    // Global scorecard
								drawBackground(g);
								app.drawHeader(g, 36, 83);

								app.textRenderer.setFont(app.menuNormalImage, 1);
								app.textRenderer.drawText(g, "Global Scorecard", 95, 86);

								// textLines is replaced on every paint, so the scroll limits in
								// keyPressed use this array's length.
								app.textLines = new String[]{"Retrieval of", "Global Scorecard", "will depend on", "carrier networks", "and handset", "compatibility"};
								app.drawScrollingList(g, app.textLines, app.scrollOffset);

								app.textRenderer.setFont(app.helpNormalImage, 2);
								app.textRenderer.drawText(g, "Back(#)", 210, 280);
								app.textRenderer.drawText(g, "Continue(*)", 35, 280);
								return;

						case 15:    // About screen
								drawBackground(g);
								app.drawHeader(g, 36, 83);

								// Draw title
								app.textRenderer.setFont(app.menuNormalImage, 1);
								app.textRenderer.drawText(g, "About Zentora", 95, 86);

								app.textLines = new String[]{"Did you know that", "Puffer is a fatal", "delicacy? Now", "experience the", "same heart", "pounding but yet",
										"deliciously", "prepared menu", "of games @", "www.zentora.example.", "What r u waiting", "for? Get Hooked!"};
								app.drawScrollingList(g, app.textLines, app.scrollOffset);
								return;

						case 99:    // Pause menu
								drawBackground(g);

								// Draw the menu items
								g.drawImage(app.menuTitle, 120, 320, Graphics.HCENTER | Graphics.BOTTOM); // Center bottom
								drawMenuItems(g, pauseItems, app.selectedItem);
								return;

						case 100: // Score upload prompt
								g.setColor(255, 255, 255);
								g.fillRect(0, 0, app.screenWidth, app.screenHeight);

								app.textLines = new String[]{"Submit your score", "to compete with", "gamers all round", "the globe. (This", "feature will", "depend on carrier", "networks and", "handest", "compatibility. )"};
								drawBackground(g);
								app.drawScrollingList(g, app.textLines, app.scrollOffset);

								app.textRenderer.setFont(app.helpNormalImage, 2);
								app.textRenderer.drawText(g, "No(#)", 210, 280);
								app.textRenderer.drawText(g, "Yes(*)", 30, 280);
								return;
						// Start Game, New Game and Continue all pass through here. Callers set
						// gameState to -1 for a fresh game and 0 to continue. The bonus player is
						// built once; if creation fails it stays null and is tried again on the
						// next entry.
						case 888: // Starting game (load assets, then switch to gameplay)
								app.drawLoadingScreen(g);
								try {
										// Create and load bonus sound
										if (app.bonusPlayer == null) {
												InputStream bonusSoundStream = this.getClass().getResourceAsStream("/bonus.mid");
												app.bonusPlayer = Manager.createPlayer(bonusSoundStream, "audio/midi");
												app.bonusPlayer.prefetch();
												app.bonusPlayer.realize();
										}
								} catch (Exception ignored) {
								}
								app.paused = true; // Allow gameplay to progress
								app.repaintMode = 2; // Switch to game mode
								app.selectedItem = 0; // Reset menu
								System.out.println("menu to game" + false);
								// screenState is static and shared, so 0 now refers to the game
								// screen even though this canvas also uses 0 for the intro.
								KissKiss_N240_320.screenState = 0; // Switch to game state
								app.display.setCurrent(app.gameCanvas); // Switch to game canvas
								return;

						case 999:    // Switch to pause menu while game is active
								app.drawLoadingScreen(g);
								// The loading text shows for one frame, then the next paint draws
								// the pause menu.
								KissKiss_N240_320.screenState = 99; // Switch to pause state
								return;

						case 1111: // Sound on/off prompt
								// Draw prompt background
								app.textRenderer.setFont(app.helpNormalImage, 2);
								g.drawImage(app.instructionsImage, 0, 0, Graphics.LEFT | Graphics.TOP);
								app.textRenderer.drawText(g, "No(#)", 210, 280);
								app.textRenderer.drawText(g, "Yes(*)", 35, 280);
								return;
				}
		}

		/**
		 * Handle key press events.
		 * - Navigates menus
		 * - Starts game or submenu
		 * - Handles pause menu options
		 * - Manages music and scrolling.
		 *
		 * @param keyCode Key code pressed
		 */
		public final void keyPressed(int keyCode) {
				// Dispatch on the pressed key
				switch (keyCode) {
						case -1: // UP
						case '2':
								switch (KissKiss_N240_320.screenState) {
										case 1:
										 // Main menu navigation up, wrapping to the last item
												if (app.selectedItem <= 0) {
														// From item 0 this adds length - 1, wrapping to the
														// last item, index 6.
														app.selectedItem += menuItems.length - 1;
												} else {
														app.selectedItem--;
												}
												break;

										case 99:
												if (app.selectedItem <= 0) {
														// Wraps from the first pause item to index 4.
														app.selectedItem += pauseItems.length - 1;
												} else {
														app.selectedItem--;
												}
												break;
										case 100:
												if (app.scrollOffset > 0) {
														app.scrollOffset--;
												}
												break;
										case 11: // Instructions scrolling
										case 14:    // Scrolling up in global scorecard screen
										case 15:    // Scrolling up in About screen
												if (app.scrollOffset > 0) {
														app.scrollOffset--;
												}
												break;

								}
								break;

						case -2: // DOWN
						case '8':
								switch (KissKiss_N240_320.screenState) {
										case 1:
										 // Main menu navigation down, wrapping to the first item
												if (app.selectedItem >= menuItems.length - 1) {
														app.selectedItem = 0;
												} else {
														app.selectedItem++;
												}
												break;

										case 99:
												if (app.selectedItem >= pauseItems.length - 1) {
														app.selectedItem = 0;
												} else {
														app.selectedItem++;
												}
												break;
										case 100:
												// Same limit as the other text screens: the upload
												// text's 9 lines allow offsets 0..6.
												if (app.scrollOffset < app.textLines.length - 3) {
														app.scrollOffset++;
												}
												break;
										case 11: // Instructions scrolling
										case 14:    // Scrolling down in global scorecard screen
										case 15:    // Scrolling down in About screen
												// Scrolling stops at length - 3, e.g. 13 instruction
												// lines allow offsets 0..10, leaving 3 visible rows
												// at the end.
												if (app.scrollOffset < app.textLines.length - 3) {
														app.scrollOffset++;
												}
												break;
								}
								break;
						case -5: // SELECT / CENTER key
						case '5':
								switch (KissKiss_N240_320.screenState) {
										case 0:
												app.loadProgress = 0;
												KissKiss_N240_320.screenState = 1;
												break;
										case 1:  // Main menu selection

												// Each submenu opens scrolled to the top.
												app.scrollOffset = 0;
												switch (app.selectedItem) {
														case 0:
																// Start game
																try {
																		app.introPlayer.stop();
																} catch (Exception ignored) {
																}
																// Clear previous level data
																for (int i = 0; i < 36; i++) {
																		app.cellState[i] = 0;
																		app.gameCanvas.sprites[i] = null;
																}
																app.comboCount = 0;
																app.gameCanvas.tipIndex = 0;
																app.gameCanvas.pickTip();
																// Matches the 15 chances promised in the
																// instructions text.
																app.gameCanvas.movesLeft = 15; // Default moves
																app.gameCanvas.level = 1;
																app.gameState = -1;
																app.randomizeBoard();
																app.gameStarted = false;
																KissKiss_N240_320.screenState = 888;
																break;

														case 1:  // Go to instructions screen
																KissKiss_N240_320.screenState = 11;

																app.textLines = new String[]{"You start with 15", "chances to kiss.", "Kiss those luscious",
																		"lips till they", "burst with love.", "Create combos to", "earn more kissing", "chances.", "Get 5 bonus kissing", "chances for each", "level cleared. How", "many levels can", "you clear?"};
																break;
														case 2:
																// Toggle sound
																if (app.soundOn == 0) {
																		menuItems[2] = "Sound Off";
																		app.soundOn = 1;
																		try {
																				app.introPlayer.stop();
																		} catch (Exception ignored) {
																		}
																} else if (app.soundOn == 1) {
																		menuItems[2] = "Sound On";
																		app.soundOn = 0;
																		// Reinitialize intro player
																		try {
																				app.introPlayer.close();
																				InputStream inputStream = this.getClass().getResourceAsStream("/intro.mid");
																				app.introPlayer = Manager.createPlayer(inputStream, "audio/midi");
																				app.introPlayer.prefetch();
																				app.introPlayer.realize();
																				app.introPlayer.start();
																		} catch (Exception ignored) {
																		}
																}
																break;

														case 3:  // Go to high scores screen
																KissKiss_N240_320.screenState = 13;
																break;

														case 4:  // Global scorecard screen
																KissKiss_N240_320.screenState = 14;
																break;
														case 5:  // About screen
																KissKiss_N240_320.screenState = 15; // About state
																break;

														case 6:  // Exit game
																app.exitGame();
																break;
												}
												break;

										case 11: // Instructions selection
										case 13:    // Return to menu from high scores
										case 15:    // Return to menu from About screen
												KissKiss_N240_320.screenState = 1;
												break;

										case 14:    // Open the global scorecard screen
												System.out.println("asdasdasd");
												app.globalScoreScreen.fetchScores();
												if (KissKiss_N240_320.screenState == 14) { // not left by the connection error
														app.display.setCurrent(app.globalScoreScreen);
												}
												break;

										case 99:  // Pause menu selection
												switch (app.selectedItem) {

														case 0:
																// Save score & quit — go to upload prompt
																KissKiss_N240_320.screenState = 100;
																break;

														case 1:
																// Continue game
																app.selectedItem = 0;
																app.gameState = 0;
																// Uses gameState 0, unlike New Game's -1, and leaves
																// the board untouched.
																KissKiss_N240_320.screenState = 888;
																break;

														case 2:
																// Restart game
																for (int i = 0; i < 36; i++) {
																		app.cellState[i] = 0;
																		app.gameCanvas.sprites[i] = null;
																}
																app.randomizeBoard();
																app.gameCanvas.tipIndex = 0;
																app.gameState = -1;
																app.gameCanvas.pickTip();
																app.gameCanvas.movesLeft = 15;
																app.comboCount = 0;
																app.gameCanvas.level = 1;
																KissKiss_N240_320.screenState = 888;
																break;

														case 3:
																// Main Menu
																app.selectedItem = 0;
																KissKiss_N240_320.screenState = 1;
																// Going back to the main menu syncs the sound label
																// and restarts the intro from the start when sound
																// is enabled.
																if (app.soundOn == 0) {
																		menuItems[2] = "Sound On";
																		try {
																				app.introPlayer.close();
																				InputStream soundStream = this.getClass().getResourceAsStream("/intro.mid");
																				app.introPlayer = Manager.createPlayer(soundStream, "audio/midi");
																				app.introPlayer.prefetch();
																				app.introPlayer.realize();
																				app.introPlayer.start();
																		} catch (Exception ignored) {
																		}
																} else if (app.soundOn == 1) {
																		menuItems[2] = "Sound Off";
																}
																break;

														case 4:
																// Exit
																app.exitGame();
																break;
												}
												break;

										case 100: // Upload prompt confirm
												KissKiss_N240_320.showSubmitScreen(app, true);
												break;
								}
								break;
						case -7: // Soft key
						case '#':
								// The sound prompt becomes state 0 before the check below runs, so
								// the "No" key lands on the intro screen instead of the main menu.
								if (KissKiss_N240_320.screenState == 1111) {
										app.soundOn = 1;
										menuItems[2] = "Sound Off";
										KissKiss_N240_320.screenState = 0;
								}
								if (KissKiss_N240_320.screenState == 100) {
										KissKiss_N240_320.showSubmitScreen(app, false);
								} else if (KissKiss_N240_320.screenState != 0 && KissKiss_N240_320.screenState != 11 && KissKiss_N240_320.screenState != 13 && KissKiss_N240_320.screenState != 15) {
										KissKiss_N240_320.screenState = 1;
								}
								break;
						case -6: // Soft key
						case '*':
								// Enables sound. The intro music then starts from paint state 0.
								if (KissKiss_N240_320.screenState == 1111) {
										app.soundOn = 0;
										menuItems[2] = "Sound On";
										KissKiss_N240_320.screenState = 0;
								}
								break;
				}
				// Refresh screen to show changes
				repaint();
		}

		/**
		 * Draw menu background image and man sprite.
		 *
		 * @param g Graphics context for drawing
		 */
		private void drawBackground(Graphics g) {
				// Draw menu background
				g.setColor(0, 0, 0);
				g.fillRect(0, 0, app.screenWidth, app.screenHeight);

				g.drawImage(app.menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
				// Draw man sprite in corner
				g.drawImage(app.manImage, 240, 10, Graphics.RIGHT | Graphics.TOP);
		}

		/**
		 * Draw menu items with appropriate font highlighting
		 *
		 * @param g Graphics context for drawing
		 * @param items Menu texts to draw; uses the menu fonts on the main menu and the help fonts otherwise
		 * @param selected Currently highlighted item
		 */
		private void drawMenuItems(Graphics g, String[] items, int selected) {
				for (int i = 0; i < items.length; i++) {
						// Choose font based on selection state
						if (KissKiss_N240_320.screenState == 1) {
								if (i == selected) {
										app.textRenderer.setFont(app.menuHighlightImage, 1);
								} else {
										app.textRenderer.setFont(app.menuNormalImage, 1);
								}
						} else {
								if (i == selected) {
										app.textRenderer.setFont(app.helpHighlightImage, 2);
								} else {
										app.textRenderer.setFont(app.helpNormalImage, 2);
								}
						}

						// Draw menu text
						app.textRenderer.drawText(g, items[i], 150 - items[i].length() * 3, 86 + i * 20);
				}
		}
}
