-- The bundled database (assets/databases/mrmv3.png), built at build time with
--   sqlite3 target/assets/databases/mrmv3.png < src/main/sql/mrmv3.sql
-- A small made-up network. Line 1 (Western) runs Ashpur - Bayview - Kingsgate - Dockside - Elmwood,
-- line 2 (Central) runs Fairfield - Greenhill - Kingsgate - Hillcrest - Ivydale; Kingsgate is the
-- interchange. Juniper (line 2) has no trains yet, so it has no route to anywhere.
-- Tables and column orders follow the DAOs (TABLENAME and Properties) and the app's own SQL.

CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');

-- LineDao (entity Route): the line id is the row id and picks the schedule table and colour.
CREATE TABLE LINE (_id INTEGER PRIMARY KEY, CODE TEXT NOT NULL, NAME TEXT, COLOR TEXT);
INSERT INTO LINE VALUES
  (1, 'WR', 'Western', '#E53935'),
  (2, 'CR', 'Central', '#FDD835');

-- StationDao: LINE_IDS holds the station's comma-separated line ids. Only ids below 148 are loaded.
CREATE TABLE STATION_MASTER (_id INTEGER PRIMARY KEY, NAME TEXT NOT NULL, CODE TEXT, LAT REAL, LNG REAL, LINE_IDS TEXT);
INSERT INTO STATION_MASTER VALUES
  (1,  'Ashpur',    'AP', 10.0100, 20.0100, '1'),
  (2,  'Bayview',   'BV', 10.0100, 20.0300, '1'),
  (3,  'Kingsgate', 'KG', 10.0100, 20.0500, '1,2'),
  (4,  'Dockside',  'DS', 10.0100, 20.0700, '1'),
  (5,  'Elmwood',   'EW', 10.0100, 20.0900, '1'),
  (6,  'Fairfield', 'FF', 10.0400, 20.0500, '2'),
  (7,  'Greenhill', 'GH', 10.0250, 20.0500, '2'),
  (8,  'Hillcrest', 'HC', 9.9950,  20.0500, '2'),
  (9,  'Ivydale',   'ID', 9.9800,  20.0500, '2'),
  (10, 'Juniper',   'JP', 9.9700,  20.0500, '2');

-- LineRouteDetailsDao: the stations of each line in order, each id wrapped in commas.
CREATE TABLE LINE_ROUTE_DETAILS (_id INTEGER PRIMARY KEY, LINE_ID INTEGER, ROUTE_INFO TEXT NOT NULL, ORDER_NO INTEGER);
INSERT INTO LINE_ROUTE_DETAILS VALUES
  (1, 1, ',1,2,3,4,5,', 1),
  (2, 2, ',6,7,3,8,9,', 2);

-- Schedules, one table per line group (RouteFragment reads SELECT * by position: 0 TRAIN_ID,
-- 4 NO_OF_CAR, 6 SPEED, 7 SPECIAL_INFO, 8-10 day flags, 11 LINE_ID, 12 STATION_ID,
-- 13 TIME_IN_MINUTES, 14 PLATFORM_NO, 15 PLATFORM_SIDE, 16 START_STN_ID, 17 END_STN_ID).
-- DIRECTION is 'D' (towards Elmwood / Ivydale) or 'U'; SPEED 'S' slow or 'F' fast; flags are 1 or 0.
CREATE TABLE tsd_l1 (TRAIN_ID INTEGER, TRAIN_NO TEXT, DIRECTION TEXT, STOP_NO INTEGER, NO_OF_CAR INTEGER,
  RESERVED INTEGER, SPEED TEXT, SPECIAL_INFO TEXT, SUNDAY_ONLY INTEGER, HOLIDAY_ONLY INTEGER, NOT_ON_SUNDAY INTEGER,
  LINE_ID INTEGER, STATION_ID INTEGER, TIME_IN_MINUTES INTEGER, PLATFORM_NO TEXT, PLATFORM_SIDE TEXT,
  START_STN_ID INTEGER, END_STN_ID INTEGER);
CREATE TABLE tsd_l2 AS SELECT * FROM tsd_l1 WHERE 0;
CREATE TABLE tsd_l34 AS SELECT * FROM tsd_l1 WHERE 0;
CREATE TABLE tsd_l56 AS SELECT * FROM tsd_l1 WHERE 0;
CREATE TABLE tsd_l7 AS SELECT * FROM tsd_l1 WHERE 0;
CREATE TABLE tsd_l8 AS SELECT * FROM tsd_l1 WHERE 0;

-- Helper tables (TEMP: not kept in the file). A stop pattern per line, speed and direction:
-- station, minutes after the first stop, stop number, platform and side.
CREATE TEMP TABLE pattern (line_id, speed, direction, station_id, minutes, stop_no, platform_no, platform_side);
INSERT INTO pattern VALUES
  (1,'S','D',1,0,1,'1','L'), (1,'S','D',2,6,2,'1','L'), (1,'S','D',3,12,3,'1','B'), (1,'S','D',4,19,4,'1','L'), (1,'S','D',5,25,5,'1','L'),
  (1,'S','U',5,0,1,'2','R'), (1,'S','U',4,6,2,'2','R'), (1,'S','U',3,13,3,'2','B'), (1,'S','U',2,19,4,'2','R'), (1,'S','U',1,25,5,'2','R'),
  (1,'F','D',1,0,1,'3','L'), (1,'F','D',3,10,2,'3','R'), (1,'F','D',5,20,3,'3','L'),
  (1,'F','U',5,0,1,'4','R'), (1,'F','U',3,10,2,'4','L'), (1,'F','U',1,20,3,'4','R'),
  (2,'S','D',6,0,1,'1','L'), (2,'S','D',7,7,2,'1','L'), (2,'S','D',3,14,3,'5','B'), (2,'S','D',8,20,4,'1','L'), (2,'S','D',9,27,5,'1','L'),
  (2,'S','U',9,0,1,'2','R'), (2,'S','U',8,7,2,'2','R'), (2,'S','U',3,13,3,'6','B'), (2,'S','U',7,20,4,'2','R'), (2,'S','U',6,27,5,'2','R'),
  (2,'F','D',6,0,1,'3','L'), (2,'F','D',3,11,2,'7','R'), (2,'F','D',9,22,3,'3','L'),
  (2,'F','U',9,0,1,'4','R'), (2,'F','U',3,11,2,'8','L'), (2,'F','U',6,22,3,'4','R');

-- Trains: departure minute at the first station, first and last station, cars, special info,
-- SUNDAY_ONLY, HOLIDAY_ONLY, NOT_ON_SUNDAY. 106 and 116 run only between Ashpur and Kingsgate.
CREATE TEMP TABLE train (train_id, train_no, line_id, speed, direction, start_min, start_stn, end_stn, cars, special_info, sunday_only, holiday_only, not_on_sunday);
INSERT INTO train VALUES
  (101,'A1',1,'S','D', 330,1,5,12,NULL,0,0,0), (102,'A2',1,'F','D', 480,1,5,12,NULL,0,0,0),
  (103,'A3',1,'S','D', 495,1,5, 9,NULL,0,0,0), (104,'A4',1,'S','D', 720,1,5,12,NULL,1,0,0),
  (105,'A5',1,'S','D',1050,1,5,12,'LS',0,0,1), (106,'A6',1,'S','D',1260,1,3, 9,NULL,0,0,0),
  (111,'E1',1,'S','U', 360,5,1,12,NULL,0,0,0), (112,'E2',1,'F','U', 490,5,1,12,NULL,0,0,0),
  (113,'E3',1,'S','U', 520,5,1, 9,NULL,0,0,0), (114,'E4',1,'S','U', 780,5,1,12,NULL,0,1,0),
  (115,'E5',1,'S','U',1080,5,1,12,NULL,0,0,0), (116,'K6',1,'S','U',1320,3,1, 9,NULL,0,0,0),
  (201,'F1',2,'S','D', 360,6,9,12,NULL,0,0,0), (202,'F2',2,'F','D', 510,6,9,12,NULL,0,0,0),
  (203,'F3',2,'S','D', 525,6,9, 9,NULL,0,0,0), (204,'F4',2,'S','D', 750,6,9,12,NULL,1,0,0),
  (205,'F5',2,'S','D',1095,6,9,12,NULL,0,0,1), (206,'F6',2,'S','D',1350,6,9, 9,NULL,0,0,0),
  (211,'I1',2,'S','U', 345,9,6,12,NULL,0,0,0), (212,'I2',2,'F','U', 500,9,6,12,NULL,0,0,0),
  (213,'I3',2,'S','U', 540,9,6, 9,NULL,0,0,0), (214,'I4',2,'S','U', 810,9,6,12,NULL,0,1,0),
  (215,'I5',2,'S','U',1110,9,6,12,NULL,0,0,0), (216,'I6',2,'S','U',1335,9,6, 9,NULL,0,0,0);

-- One row per stop of each train, from its first station to its last.
CREATE TEMP VIEW stop_row AS
  SELECT t.train_id, t.train_no, t.direction, p.stop_no - s.stop_no + 1 AS stop_no, t.cars, 0, t.speed, t.special_info,
         t.sunday_only, t.holiday_only, t.not_on_sunday, t.line_id, p.station_id,
         t.start_min + p.minutes - s.minutes, p.platform_no, p.platform_side, t.start_stn, t.end_stn
  FROM train t
  JOIN pattern p ON p.line_id = t.line_id AND p.speed = t.speed AND p.direction = t.direction
  JOIN pattern s ON s.line_id = t.line_id AND s.speed = t.speed AND s.direction = t.direction AND s.station_id = t.start_stn
  JOIN pattern e ON e.line_id = t.line_id AND e.speed = t.speed AND e.direction = t.direction AND e.station_id = t.end_stn
  WHERE p.stop_no BETWEEN s.stop_no AND e.stop_no;
INSERT INTO tsd_l1 SELECT * FROM stop_row WHERE line_id = 1 ORDER BY train_id, stop_no;
INSERT INTO tsd_l2 SELECT * FROM stop_row WHERE line_id = 2 ORDER BY train_id, stop_no;

-- Station pairs with a route: legs' lines and slow-train minutes, and the change station (0: direct).
CREATE TEMP TABLE pair (src, dst, via, priority, lines, times, minutes);
INSERT INTO pair
  SELECT a.station_id, b.station_id, '0', 1, a.line_id, abs(b.minutes - a.minutes), abs(b.minutes - a.minutes)
  FROM pattern a JOIN pattern b ON b.line_id = a.line_id AND b.speed = 'S' AND b.direction = 'D'
  WHERE a.speed = 'S' AND a.direction = 'D' AND a.station_id <> b.station_id;
INSERT INTO pair
  SELECT a.station_id, b.station_id, '3', 1, a.line_id || '|' || b.line_id,
         abs(ax.minutes - a.minutes) || '|' || abs(b.minutes - bx.minutes),
         abs(ax.minutes - a.minutes) + abs(b.minutes - bx.minutes)
  FROM pattern a JOIN pattern ax ON ax.line_id = a.line_id AND ax.speed = 'S' AND ax.direction = 'D' AND ax.station_id = 3
  JOIN pattern b ON b.line_id <> a.line_id AND b.speed = 'S' AND b.direction = 'D' AND b.station_id <> 3
  JOIN pattern bx ON bx.line_id = b.line_id AND bx.speed = 'S' AND bx.direction = 'D' AND bx.station_id = 3
  WHERE a.speed = 'S' AND a.direction = 'D' AND a.station_id <> 3;
-- A second option between the ends of line 1, with a change of train at Kingsgate.
INSERT INTO pair VALUES (1, 5, '3', 2, '1|1', '12|13', 25), (5, 1, '3', 2, '1|1', '13|12', 25);

-- StationRouteMappingDao (entity RouteRecord): ROUTE the change stations, LINES each leg's line,
-- TIME each leg's minutes, all pipe-separated.
CREATE TABLE STATION_ROUTE_MAPPING (_id INTEGER PRIMARY KEY, SOURCE_STATION_ID INTEGER NOT NULL, DEST_STATION_ID INTEGER NOT NULL,
  ROUTE TEXT, PRIORITY INTEGER, LINES TEXT, TIME TEXT, ACTIVE INTEGER);
INSERT INTO STATION_ROUTE_MAPPING (SOURCE_STATION_ID, DEST_STATION_ID, ROUTE, PRIORITY, LINES, TIME, ACTIVE)
  SELECT src, dst, via, priority, lines, times, 1 FROM pair ORDER BY src, dst, priority;

-- TrainFareDao: one fare row per pair (first option); a kilometre per minute of travel.
CREATE TABLE TRAIN_FARE (_id INTEGER PRIMARY KEY, FROM_ID INTEGER, TO_ID INTEGER, LINE_ID INTEGER, VIA TEXT, KMS INTEGER,
  FARE_2_D INTEGER, FARE_1_D INTEGER, FARE_2_1M INTEGER, FARE_2_3M INTEGER, FARE_1_1M INTEGER, FARE_1_3M INTEGER);
INSERT INTO TRAIN_FARE (FROM_ID, TO_ID, LINE_ID, VIA, KMS, FARE_2_D, FARE_1_D, FARE_2_1M, FARE_2_3M, FARE_1_1M, FARE_1_3M)
  SELECT src, dst, CAST(substr(lines, 1, 1) AS INTEGER), CASE via WHEN '0' THEN NULL ELSE 'KG' END, minutes,
         5 + 5 * (minutes / 10), 50 + 50 * (minutes / 10), 100 + 100 * (minutes / 10), 270 + 270 * (minutes / 10),
         1000 + 1000 * (minutes / 10), 2700 + 2700 * (minutes / 10)
  FROM pair WHERE priority = 1 ORDER BY src, dst;

-- Map: station positions on the map image (pixels). Sprites are kept at 4 times that scale.
CREATE TEMP TABLE map_pos (station_id, x, y);
INSERT INTO map_pos VALUES
  (1,100,400), (2,300,400), (3,500,400), (4,700,400), (5,900,400),
  (6,500,100), (7,500,250), (8,500,550), (9,500,700), (10,500,770);

-- SpriteDataDao (entity SpriteData): a 'Marker' per station; MAP_X/MAP_Y/MAP_W/MAP_H in sprite
-- scale, so (MAP_X + MAP_W / 2) / 4 is the station's x on the map image.
CREATE TABLE SPRITE_DATA (_id INTEGER PRIMARY KEY, STATION_ID INTEGER, LINE_ID INTEGER, SPRITE_TYPE TEXT, SPRITE_X INTEGER,
  SPRITE_Y INTEGER, MAP_X INTEGER, MAP_Y INTEGER, MAP_W INTEGER, MAP_H INTEGER, M_ACTIVE INTEGER, M_IDLE INTEGER);
INSERT INTO SPRITE_DATA (STATION_ID, LINE_ID, SPRITE_TYPE, SPRITE_X, SPRITE_Y, MAP_X, MAP_Y, MAP_W, MAP_H, M_ACTIVE, M_IDLE)
  SELECT m.station_id, CAST(substr(s.LINE_IDS, 1, 1) AS INTEGER), 'Marker', 0, 0, 4 * m.x - 32, 4 * m.y - 32, 64, 64, 1, 0
  FROM map_pos m JOIN STATION_MASTER s ON s._id = m.station_id ORDER BY m.station_id;

-- LineDrawDao: one drawing per segment between neighbouring stations, each way; MRMApp keys them
-- FROM_STN_ID:TO_STN_ID:LINE_ID. DRAW_SCRIPT is "x1,y1 x2,y2" on the map image.
CREATE TABLE LINE_DRAW (_id INTEGER PRIMARY KEY, LINE_ID INTEGER, FROM_STN_ID INTEGER, TO_STN_ID INTEGER, DRAW_SCRIPT TEXT NOT NULL,
  STROKE_COLOR TEXT, STROKE_WIDTH INTEGER);
INSERT INTO LINE_DRAW (LINE_ID, FROM_STN_ID, TO_STN_ID, DRAW_SCRIPT, STROKE_COLOR, STROKE_WIDTH)
  SELECT a.line_id, f.station_id, t.station_id, f.x || ',' || f.y || ' ' || t.x || ',' || t.y, l.COLOR, 8
  FROM pattern a JOIN pattern b ON b.line_id = a.line_id AND b.speed = 'S' AND b.direction = 'D' AND abs(b.stop_no - a.stop_no) = 1
  JOIN map_pos f ON f.station_id = a.station_id JOIN map_pos t ON t.station_id = b.station_id
  JOIN LINE l ON l._id = a.line_id
  WHERE a.speed = 'S' AND a.direction = 'D' ORDER BY a.line_id, a.stop_no, b.stop_no;
