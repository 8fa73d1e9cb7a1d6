-- Builds insole_1.db (the bundled database that Opendb copies to /sdcard/shoes/insole_1.db). Rebuild from /work/main:
-- rm -f src/main/assets/insole_1.db && python3 -c "import sqlite3,sys; c=sqlite3.connect('src/main/assets/insole_1.db'); c.executescript(open('src/main/assets/insole_1.sql',encoding='utf-8').read()); c.commit()"
-- Columns are in the order the code reads them by index.

CREATE TABLE user (mobile_num TEXT, user_password TEXT, name TEXT, sex TEXT, birthday TEXT, height TEXT, weight TEXT, step TEXT, image TEXT);

CREATE TABLE food_instake (id INTEGER PRIMARY KEY, type TEXT, name TEXT, amount TEXT, heat TEXT, breakfast_number REAL, lunch_number REAL, dinner_number REAL, unit TEXT);
CREATE TABLE fruit_instake (_id INTEGER PRIMARY KEY, name TEXT, amount TEXT, heat TEXT, number REAL, unit TEXT);
CREATE TABLE other_instake (_id INTEGER PRIMARY KEY, name TEXT, amount TEXT, heat TEXT, number REAL, unit TEXT);
CREATE TABLE drink_instake (_id INTEGER PRIMARY KEY, type TEXT, name TEXT, amount TEXT, heat TEXT, number REAL, unit TEXT);
CREATE TABLE relaxtion_instake (_id INTEGER PRIMARY KEY, type TEXT, name TEXT, amount TEXT, heat TEXT, number REAL, unit TEXT);
CREATE TABLE loon_instake (_id INTEGER PRIMARY KEY, breakfast_loon_num REAL, lunch_loon_num REAL, dinner_loon_num REAL, fruit_loon_num REAL, drink_loon_num REAL, relax_loon_num REAL, other_loon_num REAL);
CREATE TABLE type_totalnum (_id INTEGER PRIMARY KEY, in_bk_total_num REAL, in_lu_total_num REAL, in_din_total_num REAL, in_fr_total_num REAL, in_drink_total_num REAL, in_re_total_num REAL, in_other_total_num REAL, "out_step_total_num " REAL, out_time_total_num REAL, out_re_total_num REAL, base_out_num REAL);
CREATE TABLE totalnum (_id INTEGER PRIMARY KEY, out_total_num REAL, in_totalnum REAL, time TEXT);
CREATE TABLE step_time (time TEXT, zero INTEGER, two INTEGER, four INTEGER, six INTEGER, eight INTEGER, ten INTEGER, twelve INTEGER, fourteen INTEGER, sixteen INTEGER, eighteen INTEGER, twenty INTEGER, twenty_two INTEGER);
CREATE TABLE step_consume (_id INTEGER PRIMARY KEY, step_name TEXT, step_num INTEGER, heat REAL, sport_time INTEGER, util TEXT);
CREATE TABLE time_consume (_id INTEGER PRIMARY KEY, type TEXT, name TEXT, start_time TEXT, end_time TEXT, heat TEXT, sport_time INTEGER, util TEXT);
CREATE TABLE relaxtion_consume (_id INTEGER PRIMARY KEY, type TEXT, name TEXT, start_time TEXT, end_time TEXT, heat TEXT, sport_time INTEGER, util TEXT);
CREATE TABLE expert_mode (_id INTEGER PRIMARY KEY, date TEXT, walk REAL, walk_sport_time TEXT, fast_run REAL, fast_run_sport_time TEXT, slow_run REAL, slow_run_sport_time TEXT, climb REAL, climb_sport_time TEXT, stair REAL, stair_sport_time TEXT, total REAL);

INSERT INTO loon_instake VALUES (1, 0, 0, 0, 0, 0, 0, 0);
INSERT INTO type_totalnum VALUES (1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1200);
INSERT INTO expert_mode VALUES (1, '2000-01-01', 0, '00:00:00', 0, '00:00:00', 0, '00:00:00', 0, '00:00:00', 0, '00:00:00', 0);

-- Food catalogue: amount is whole digits plus a unit, heat is kcal per amount.
INSERT INTO food_instake VALUES (1, '米食', '米饭', '100g', '116', 0, 0, 0, 'g');
INSERT INTO food_instake VALUES (2, '米食', '白粥', '100g', '46', 0, 0, 0, 'g');
INSERT INTO food_instake VALUES (3, '面食', '馒头', '100g', '221', 0, 0, 0, 'g');
INSERT INTO food_instake VALUES (4, '面食', '面条', '100g', '110', 0, 0, 0, 'g');
INSERT INTO food_instake VALUES (5, '糕点', '蛋糕', '100g', '347', 0, 0, 0, 'g');
INSERT INTO food_instake VALUES (6, '甜点', '布丁', '100g', '130', 0, 0, 0, 'g');
INSERT INTO food_instake VALUES (7, '杂粮', '玉米', '100g', '112', 0, 0, 0, 'g');
INSERT INTO food_instake VALUES (8, '肉食', '猪肉', '100g', '395', 0, 0, 0, 'g');
INSERT INTO food_instake VALUES (9, '肉食', '鸡胸肉', '100g', '133', 0, 0, 0, 'g');
INSERT INTO food_instake VALUES (10, '蔬菜', '西兰花', '100g', '36', 0, 0, 0, 'g');
INSERT INTO food_instake VALUES (11, '汤食', '紫菜蛋花汤', '100g', '30', 0, 0, 0, 'g');
INSERT INTO food_instake VALUES (12, '必胜客', '比萨', '100g', '250', 0, 0, 0, 'g');
INSERT INTO food_instake VALUES (13, '西餐', '牛排', '100g', '270', 0, 0, 0, 'g');
INSERT INTO food_instake VALUES (14, '日本料理', '寿司', '100g', '150', 0, 0, 0, 'g');

INSERT INTO fruit_instake VALUES (1, '苹果', '100g', '52', 0, 'g');
INSERT INTO fruit_instake VALUES (2, '香蕉', '100g', '91', 0, 'g');
INSERT INTO fruit_instake VALUES (3, '西瓜', '100g', '25', 0, 'g');

INSERT INTO other_instake VALUES (1, '鸡蛋', '100g', '144', 0, 'g');
INSERT INTO other_instake VALUES (2, '豆腐', '100g', '81', 0, 'g');
INSERT INTO other_instake VALUES (3, '花生', '100g', '563', 0, 'g');

INSERT INTO drink_instake VALUES (1, '乳类', '牛奶', '250ml', '135', 0, 'ml');
INSERT INTO drink_instake VALUES (2, '饮料', '可乐', '330ml', '139', 0, 'ml');
INSERT INTO drink_instake VALUES (3, '饮料', '橙汁', '250ml', '115', 0, 'ml');

INSERT INTO relaxtion_instake VALUES (1, '零食', '薯片', '100g', '548', 0, 'g');
INSERT INTO relaxtion_instake VALUES (2, '零食', '巧克力', '100g', '586', 0, 'g');
INSERT INTO relaxtion_instake VALUES (3, '零食', '饼干', '100g', '433', 0, 'g');

-- Step sports: heat is kcal per count.
INSERT INTO step_consume VALUES (1, '跳绳', 1, 0.1, 0, '次');
INSERT INTO step_consume VALUES (2, '仰卧起坐', 1, 0.4, 0, '个');
INSERT INTO step_consume VALUES (3, '俯卧撑', 1, 0.5, 0, '个');

-- Timed sports and leisure: heat is kcal per hour; ids 1..N in query order (rows are addressed by position).
INSERT INTO time_consume VALUES (1, '体育运动', '篮球', '00:00', '00:00', '600', 0, 'kcal/h');
INSERT INTO time_consume VALUES (2, '体育运动', '羽毛球', '00:00', '00:00', '400', 0, 'kcal/h');
INSERT INTO time_consume VALUES (3, '水上运动', '游泳', '00:00', '00:00', '500', 0, 'kcal/h');
INSERT INTO time_consume VALUES (4, '水上运动', '划船', '00:00', '00:00', '350', 0, 'kcal/h');
INSERT INTO time_consume VALUES (5, '骑自行车', '慢速骑行', '00:00', '00:00', '250', 0, 'kcal/h');
INSERT INTO time_consume VALUES (6, '骑自行车', '快速骑行', '00:00', '00:00', '550', 0, 'kcal/h');

INSERT INTO relaxtion_consume VALUES (1, '日常活动', '散步', '00:00', '00:00', '150', 0, 'kcal/h');
INSERT INTO relaxtion_consume VALUES (2, '日常活动', '购物', '00:00', '00:00', '180', 0, 'kcal/h');
INSERT INTO relaxtion_consume VALUES (3, '做家务', '拖地', '00:00', '00:00', '220', 0, 'kcal/h');
INSERT INTO relaxtion_consume VALUES (4, '做家务', '做饭', '00:00', '00:00', '120', 0, 'kcal/h');
INSERT INTO relaxtion_consume VALUES (5, '做教练', '健身教练', '00:00', '00:00', '300', 0, 'kcal/h');
INSERT INTO relaxtion_consume VALUES (6, '做教练', '瑜伽教练', '00:00', '00:00', '250', 0, 'kcal/h');
